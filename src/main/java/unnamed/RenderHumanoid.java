/*
 * Renders a WanderingMob at 0.35 scale with a HumanoidModel3 and a single fixed texture, bobbing
 * it unless getIsSnowy is true. The generic overrides cast the entity to WanderingMob and forward
 * to typed methods. Those typed methods call the super versions directly, so they never loop back
 * into these overrides. Any other entity type throws ClassCastException.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class RenderHumanoid extends BobberLineRenderer {
	private static final ResourceLocation TEXTURE = new ResourceLocation(StringDecoder.decodeXorString(""));
	/**
	 * This initializer runs after the superclass constructor returns, so renderModel must already
	 * hold the model passed to super.
	 */
	private int cachedSize = ((HumanoidModel3)this.renderModel).getModelHeight();
	private static final String EMPTY_TEXT = "";

	public void renderName(WanderingMob mob, double x, double y, double z) {
		super.renderNameIfClose(mob, x, y, z);
	}

	public ResourceLocation getMobTexture(WanderingMob mob) {
		return TEXTURE;
	}

	public void applyMobScale(WanderingMob mob, float partialTicks) {
		GL11.glScalef(0.35F, 0.35F, 0.35F);
	}

	public void renderMobModel(WanderingMob mob, float ageInTicks, float bodyYaw, float partialTicks) {
		if(!mob.getIsSnowy()) {
			// Vertical bob of ±0.1 with a period of about 21 ticks (2π/0.3); snowy mobs instead
			// sit a fixed 0.1 lower.
			GL11.glTranslatef(0.0F, MathHelper.cosLookup(ageInTicks * 0.3F) * 0.1F, 0.0F);
		} else {
			GL11.glTranslatef(0.0F, -0.1F, 0.0F);
		}

		super.applyRotations(mob, ageInTicks, bodyYaw, partialTicks);
	}

	public void renderMob(WanderingMob mob, double x, double y, double z, float yaw, float partialTicks) {
		int modelHeight = ((HumanoidModel3)this.renderModel).getModelHeight();
		// Rebuild the model when its height setting has changed.
		if(modelHeight != this.cachedSize) {
			// Replacing renderModel makes later calls use a freshly built model, and cachedSize
			// records the height it was built for.
			this.cachedSize = modelHeight;
			this.renderModel = new HumanoidModel3();
		}

		super.doRender(mob, x, y, z, yaw, partialTicks);
	}

	public RenderHumanoid() {
		super(new HumanoidModel3(), 0.25F);
	}

	public void doRenderLiving(Mob2 entity, double x, double y, double z, float yaw, float partialTicks) {
		this.renderMob((WanderingMob)entity, x, y, z, yaw, partialTicks);
	}

	@Override
	public void applyRotations(Mob entity, float ageInTicks, float bodyYaw, float partialTicks) {
		this.renderMobModel((WanderingMob)entity, ageInTicks, bodyYaw, partialTicks);
	}

	@Override
	public void preRenderModel(Mob entity, float partialTicks) {
		this.applyMobScale((WanderingMob)entity, partialTicks);
	}

	@Override
	public void doRender(Mob entity, double x, double y, double z, float yaw, float partialTicks) {
		this.renderMob((WanderingMob)entity, x, y, z, yaw, partialTicks);
	}

	@Override
	public ResourceLocation getEntityTexture(Entity entity) {
		return this.getMobTexture((WanderingMob)entity);
	}

	@Override
	public void renderNameIfClose(Mob entity, double x, double y, double z) {
		this.renderName((WanderingMob)entity, x, y, z);
	}

	@Override
	public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
		this.renderMob((WanderingMob)entity, x, y, z, yaw, partialTicks);
	}
}
