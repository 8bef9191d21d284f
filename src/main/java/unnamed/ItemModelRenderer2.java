/*
 * Renders an ocelot-type entity. Its texture is chosen from the collar color value, and tamed ones
 * are scaled down before the model is drawn. Every render entry point casts its argument to
 * OcelotEntity and funnels into renderItem, which runs the superclass drawing routine.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class ItemModelRenderer2 extends BobberLineRenderer{

	private static final ResourceLocation longModel = new ResourceLocation(StringCipherA.decodeString(""));
	private static final ResourceLocation charModel = new ResourceLocation(RotationHelper.decryptString(""));
	private static final ResourceLocation shortModel = new ResourceLocation(StringCipherA.decodeString(""));
	private static final ResourceLocation gotoModel = new ResourceLocation(RotationHelper.decryptString(""));
	
	


	// Picks the texture by the entity's variant; unknown variants use charModel.
	public ResourceLocation getModelForContext(OcelotEntity coll) {
		// For example, a value of 3 selects gotoModel, while 0 falls through to the default.
		final int meta = coll.getCollarColor();
		switch(meta) {
		case 1:
			return longModel;
		case 2: 
			return shortModel;
		case 3: 
			return gotoModel;
		default:
			return charModel;
		}
	}
	
    public ItemModelRenderer2(final AbstractPool renderManagerIn, final float shadowSizeIn)
    {
    	super(renderManagerIn, shadowSizeIn);
    }


	@Override
	public ResourceLocation getEntityTexture(final Entity entity) {

		// The cast throws ClassCastException for any entity that is not an OcelotEntity.
		return this.getModelForContext((OcelotEntity) entity);
	}


	@Override
	public void renderEntity(Entity entityIn, double x, double y, double z, float entityYaw, float partialTicks) {
		this.renderItem((OcelotEntity) entityIn, x, y, z , entityYaw, partialTicks);
	}


	@Override
	public void doRender(Mob entity, double x, double y, double z, float entityYaw, float partialTicks) {
		this.renderItem((OcelotEntity) entity, x, y , z , entityYaw, partialTicks);
	}

	@Override
	public void preRenderModel(Mob arg0, float arg1) {
		this.applyHeldTransform((OcelotEntity) arg0, arg1);
	}
	
	public void applyHeldTransform(OcelotEntity wolf, float partialTicks) {
		// The superclass transform runs first, so the scale below composes on top of it.
		super.preRenderModel(wolf, partialTicks);
		if(wolf.isTamed()) {
			// Scales the current GL matrix uniformly, drawing tamed models at 80 percent size.
			GL11.glScalef(0.8F, 0.8F, 0.8F);

		}
	}
	
	
	public void renderItem(final OcelotEntity arg0, double arg1, double arg2, double par, final float arg3, final float arg4) {
		// This must call super.doRender, because this.doRender calls back into renderItem and
		// would recurse without end.
		super.doRender(arg0, arg1, arg2, par, arg3, arg4);
	}
	
	
	public void renderFishingLine(Mob entity, double x, double y, double z, float entityYaw, float partialTicks) {
		this.renderItem((OcelotEntity) entity, x, y, z, entityYaw, partialTicks);
	}


	
	
}
