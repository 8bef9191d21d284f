/*
 * Layer that draws an entity with a fixed texture after scaling it evenly by a factor given at
 * construction. The shadow passed to the parent is multiplied by the same factor, so shadow 0.5
 * with scale 2 gives 1.0. preRenderModel forwards to applyScale, which ignores its arguments.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class ScaledItemRenderer extends AbstractLayer {
	private static final String EMPTY_STRING = "";
	private float scale;

	public ResourceLocation getTexture(Entity item) {
		return TEXTURE;
	}

	private static final ResourceLocation TEXTURE = new ResourceLocation(RenderHelper.decodeString(""));

	public ScaledItemRenderer(AbstractPool item, float shadow, float scale) {
		super(item, shadow * scale);
		this.scale = scale;
	}

	@Override
	public ResourceLocation getEntityTexture(Entity entity) {
		return this.getTexture(entity);
	}

	public void applyScale(Mob item, float partialTicks) {
		GL11.glScalef(this.scale, this.scale, this.scale);
	}

	@Override
	public void preRenderModel(Mob entity, float par2) {
		this.applyScale(entity, par2);
	}
}
