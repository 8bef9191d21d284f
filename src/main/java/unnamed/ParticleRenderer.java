package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Draws an entity only as its bounding box, offset by the render position minus the entity's last
 * tick position. The push and pop leave the GL matrix stack as it was, and no texture is supplied.
 */
public final class ParticleRenderer extends EntityRenderer {
    
    @Override
    public void renderEntity(final Entity entity, final double posX, final double posY, final double posZ, final float partialTicks, final float delta) {
        GL11.glPushMatrix();
        drawBoundingBox(entity.boundingBox, posX - entity.lastTickPosX, posY - entity.lastTickPosY, posZ - entity.lastTickPosZ);
        GL11.glPopMatrix();
    }
    
    @Override
    public ResourceLocation getEntityTexture(final Entity entity) {
        return null;
    }
}
