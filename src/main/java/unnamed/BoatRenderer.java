package unnamed;

import org.lwjgl.opengl.GL11;

public final class BoatRenderer extends EntityRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation(ResourceStringDecoder.decodeString(""));
    public AbstractPool modelShield;

    @Override
    public void renderEntity(Entity entity, double n, double n2, double n3, float n4, float n5) {
        this.renderHeldItem((Boat) entity, n, n2, n3, n4, n5);
    }

    public ResourceLocation getTexture(Boat boat) {
        return TEXTURE;
    }

    public BoatRenderer() {
        this.shadowSize = 0.5f;
        this.modelShield = new PlayerModel();
    }

    public void renderHeldItem(Boat boat, double n, double n2, double n3, float n4, float n5) {
        float f2;
        GL11.glPushMatrix();
        GL11.glTranslatef((float) n, (float) n2 - 0.0f, (float) n3);
        GL11.glRotatef((float) 180.0f - n4, 0.0f, 1.0f, 0.0f);
        float f4 = (float) boat.getTimeSinceHit() - n5;
        if ((float) ((f2 = (float) boat.getPaddleTime() - n5)) < 0.0f) {
            f2 = 0.0f;
        }
        // wobble after being hit
        if (f4 > 0.0f) {
            GL11.glRotatef((float) MathHelper.sinLookup(f4) * f4 * f2 / 10.0f * (float) boat.getForwardDirection(), 1.0f, 0.0f, 0.0f);
        }
        float f5 = 0.75f;
        GL11.glScalef((float) f5, (float) f5, (float) f5);
        GL11.glScalef((float) 1.0f / f5, (float) 1.0f / f5, (float) 1.0f / f5);
        this.bindEntityTexture(boat);
        GL11.glScalef((float) -1.0f, (float) -1.0f, (float) 1.0f);
        this.modelShield.applyBrush((Entity)boat, (float) 0.0f, (float) 0.0f, (float) -0.1f, (float) 0.0f, (float) 0.0f, (float) 0.0625f);
        GL11.glPopMatrix();
    }

    @Override
    public ResourceLocation getEntityTexture(Entity entity) {
        return this.getTexture((Boat) entity);
    }
}
