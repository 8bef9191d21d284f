/*
 * Renders a mob with a FloatingCubesModel. Before each draw it squashes and widens the model
 * according to the mob's alert ticks, and it picks the texture from the mob's angry state.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class PathingMobRenderer extends BobberLineRenderer {

	private final static ResourceLocation NORMAL_TEXTURE, ANGRY_TEXTURE;
	
	private final static String EMPTY = "";

	static {
		NORMAL_TEXTURE = new ResourceLocation(TexturePaths.decodeString(EMPTY));
		ANGRY_TEXTURE = new ResourceLocation(TextRenderer.decodeText(EMPTY));
	}
	
	public PathingMobRenderer() {
		super(new FloatingCubesModel(), 0.5F);
	}
	
	public void scale(PathingMobEntity pathingMob, float render) {
		// Interpolates between the previous and current alert ticks using the partial-tick value,
		// which smooths the scaling between ticks.
		float alert = pathingMob.lastAlertTicks + (pathingMob.alertTicks - pathingMob.lastAlertTicks) * render;
		float factor = alert / 20.0F;
		
		// Clamping to zero keeps the denominator below at 1 or more.
		if(factor < 0.0F) factor = 0.0F;
		
		// Alert 0 gives factor 1, so height and width are both 4.5. Alert 20 gives factor 1/3, so
		// height is about 4.17 and width is 5.5.
		factor = 1.0F / (factor * factor * factor * factor * factor * 2.0F + 1.0F);
        
		float height = (8.0F + factor) / 2.0F;
		float width = (8.0F + 1.0F / factor) / 2.0F;
		
		GL11.glScalef(width, height, width);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}
	
	@Override
	public void preRenderModel(Mob mob, float render) {
        scale((PathingMobEntity)mob, render);
    }
	
	public ResourceLocation getTexture(PathingMobEntity pathingMob) {
		return pathingMob.isAngry() ? ANGRY_TEXTURE : NORMAL_TEXTURE;
    }
	
	@Override
	public ResourceLocation getEntityTexture(Entity entity) {
		return this.getTexture((PathingMobEntity)entity);
	}

}
