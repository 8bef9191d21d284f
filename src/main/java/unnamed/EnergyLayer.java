/*
 * Renders a SegmentedMob with a StandModel. Its size and texture follow the mob's phase, and hurt
 * mobs get an extra additive overlay pass. doRender, renderEntity and the Mob2 override all funnel
 * into renderFishingLine(SegmentedMob). That method loads settings and rebuilds the model when its
 * texture width changes, then hands off to the parent. The remaining overrides cast the mob and
 * forward to typed helpers for scale, texture and per-pass state.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class EnergyLayer extends BobberLineRenderer {
	private static final ResourceLocation activeRenderState;
	private static final ResourceLocation inactiveRenderState;
	
	/**
	 * Holds the texture width the model had at the last render. A different width triggers a new
	 * StandModel.
	 */
	private int lastRenderMode;
	
	static {
		activeRenderState = new ResourceLocation(StringDecoder.decodeString(""));
		inactiveRenderState = new ResourceLocation(ResourceNotFoundException.decodeString(""));
	}
	
	public EnergyLayer() {
		super(new StandModel(), 1f);
		lastRenderMode = ((StandModel)renderModel).getTextureWidth();
	}
	
	public int shouldRenderLayer(SegmentedMob mob, int pass, float tickDelta) {
		// Only hurt mobs get the overlay. Depth writes are turned off while the mob is
		// transparent.
		if (mob.isHurt()) {
			if (mob.isTransparent()) {
				GL11.glDepthMask(false);
			} else {
				GL11.glDepthMask(true);
			}
			
			if (pass == 1) {
				// Scrolls the texture matrix so the overlay moves. U swings ±3 with the cosine of
				// time×0.02, while V climbs 0.01 per tick, so at 100 ticks V is 1.0. The model is
				// then set for additive (ONE, ONE) blending at half grey with lighting off, and
				// scaled by 1.1 so the overlay sits just outside the body.
				float size = mob.ticksExisted + tickDelta;
				bindTexture(activeRenderState);
				GL11.glMatrixMode(GL11.GL_TEXTURE);
				GL11.glLoadIdentity();
				float u = MathHelper.cosLookup(size * 0.02f) * 3.0F;
				float v = size * 0.01F;
				
				GL11.glTranslatef(u, v, 0.0F);
				renderModel(renderModel);
				GL11.glMatrixMode(GL11.GL_MODELVIEW);
				GL11.glEnable(GL11.GL_BLEND);
				GL11.glColor4f(0.5F, 0.5F, 0.5F, 1.0F);
				GL11.glDisable(GL11.GL_LIGHTING);
				GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE);
				u = 0.0f;
				v = -0.01f;
				GL11.glTranslatef(u, v, 0.0F);
				float scale = 1.1F;
				GL11.glScalef(scale, scale, scale);
				return 1;
			}
			if (pass == 2) {
				// Pass 2 undoes pass 1's state using raw OpenGL values. It resets the texture
				// matrix, returns to the modelview matrix, re-enables lighting and disables
				// blending.
				GL11.glMatrixMode(5890);
				GL11.glLoadIdentity();
				GL11.glMatrixMode(5888);
				GL11.glEnable(2896);
				GL11.glDisable(3042);
			}
			
		}
		// Returns -1 for mobs that are not hurt and for passes other than 1.
		return -1;
	}
	
	@Override
	public void doRender(Mob mob, double u, double v, double w, float ageInTicks, float headYaw) {
		renderFishingLine((SegmentedMob)mob, u, v, w, ageInTicks, headYaw);
	}
	
	@Override
	public void renderEntity(Entity mob, double u, double v, double w, float ageInTicks, float headYaw) {
		renderFishingLine((SegmentedMob)mob, u, v, w, ageInTicks, headYaw);
	}
	
	public void applyScale(SegmentedMob mob, float scale) {
		int phase = mob.getPhase();
		if (phase > 0) {
			float scaleMult = 0.5F;
			// For a positive phase, scale = 2 − (phase − partial)/220 × 0.5. For example, phase
			// 220 with partial 0 gives 1.5. A phase of 0 or below is fixed at 2.
			float scaleAmount = 2.0F - ((float) phase - scale) / 220.0F * scaleMult;
			GL11.glScalef(scaleAmount, scaleAmount, scaleAmount);
		} else {
			GL11.glScalef(2f, 2f, 2f);
		}
	}
	
	public int getPassIndex(SegmentedMob mob, int pass, float scale) {
		return -1;
	}
	
	public ResourceLocation selectRenderState(SegmentedMob mob) {
		int phase = mob.getPhase();
		// Phase 0 or below uses the inactive texture, and phases above 80 use the active one. From
		// 1 to 80 it alternates every 5 phases: phase 7 gives 7/5 = 1, which is odd, so inactive;
		// phase 12 gives 2, which is even, so active.
		return phase <= 0 || phase <= 80 && phase / 5 % 2 == 1 ? inactiveRenderState
				: activeRenderState;
	}
	
	public void renderFishingLine(SegmentedMob mob, double u, double v, double w, float ageInTicks, float headYaw) {
		SettingsHolder.loadSettings(mob, true);
		int mode = ((StandModel) renderModel).getTextureWidth();
		if (mode != lastRenderMode) {
			lastRenderMode = mode;
			renderModel = new StandModel();
		}
		// The super call reaches the parent's implementation directly, not the Mob2 override
		// below, which would route back here.
		super.renderFishingLine((Mob2) mob, u, v, w, ageInTicks, headYaw);
	}
	
	@Override
	public int resolveSlotFlags(Mob mob, int pass, float scale) {
		return getPassIndex((SegmentedMob) mob, pass, scale);
	}
	
	@Override
	public int getSlotFlags(Mob mob, int pass, float scale) {
		return shouldRenderLayer((SegmentedMob) mob, pass, scale);
	}
	
	@Override
	public void renderFishingLine(Mob2 mob, double u, double v, double w, float ageInTicks, float headYaw) {
		renderFishingLine((SegmentedMob) mob, u, v, w, ageInTicks, headYaw);
	}
	
	@Override
	public ResourceLocation getEntityTexture(Entity mob) {
		return selectRenderState((SegmentedMob) mob);
	}
	
	@Override
	public void preRenderModel(Mob mob, float scale) {
		applyScale((SegmentedMob) mob, scale);
	}
}
