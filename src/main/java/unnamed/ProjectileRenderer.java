/*
 * Renders Lure entities with a HumanoidHeadModel and one fixed texture. The generic entity
 * callbacks cast to Lure and forward to renderLure and getTexture. renderLure wraps its transforms
 * in a matrix push/pop, moves to the entity position, mirrors X and Y with a -1 scale, binds the
 * texture and draws the model at 1/16 scale.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class ProjectileRenderer extends EntityRenderer {
	private static final String EMPTY_STRING = "";
	private HumanoidHeadModel headModel = new HumanoidHeadModel();
	private static final ResourceLocation TEXTURE = new ResourceLocation(ChunkFileCodec.decodeString(""));

	@Override
	public ResourceLocation getEntityTexture(Entity entity) {
		// The cast throws ClassCastException for any entity that is not a Lure.
		return this.getTexture((Lure) entity);
	}

	@Override
	public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
		this.renderLure((Lure) entity, x, y, z, yaw, partialTicks);
	}

	public void renderLure(Lure lure, double x, double y, double z, float yaw, float partialTicks) {
		GL11.glPushMatrix();
		GL11.glDisable(2884);
		GL11.glTranslatef((float) x, (float) y, (float) z);
		float f = 0.0625F;
		GL11.glEnable(32826);
		GL11.glScalef(-1.0F, -1.0F, 1.0F);
		GL11.glEnable(3008);
		this.bindEntityTexture(lure);
		this.headModel.applyBrush(lure, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, f);
		GL11.glPopMatrix();
	}

	public ResourceLocation getTexture(Lure lure) {
		return TEXTURE;
	}
}
