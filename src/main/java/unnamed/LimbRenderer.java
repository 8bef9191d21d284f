/*
 * Renders FlyingMob entities. The doRender, renderFishingLine and renderEntity entry points all
 * cast to FlyingMob and funnel into renderPart, which draws through the superclass. applyRotations
 * turns the model using interpolated pitch and flap angles, and the texture is one fixed
 * ResourceLocation built in the static block. Passing any entity that is not a FlyingMob fails at
 * the cast.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class LimbRenderer extends BobberLineRenderer
{

	private static final ResourceLocation defaultState;
	private static final String EMPTY = "";
	
	@Override
	public ResourceLocation getEntityTexture(Entity entity) 
	{
		return this.getFlyingMobTexture((FlyingMob)entity);
	}
	
	public float interpolateAngle(FlyingMob mob, float t)
    {
        float f1;

        // Linear blend by t: prevYawAngle 10, wingSpeed 30 and t 0.25 give 10 + 20 * 0.25 = 15.
        f1 = mob.prevYawAngle + (mob.wingSpeed - mob.prevYawAngle) * t;
       
        return f1;
    }
    
    public ResourceLocation getFlyingMobTexture(FlyingMob mob)
    {
        return defaultState;
    }

    public LimbRenderer(AbstractPool model, float shadowSize)
    {
        super(model, shadowSize);
    }
    
    /**
     * Renders flying mob into the world.
     */
    @Override
    public void doRender(Mob entityliving, double d, double d1, double d2, float f, float f1)
    {
        renderPart((FlyingMob)entityliving, d, d1, d2, f, f1);
    }

    @Override
    public void renderFishingLine(Mob2 mob, double d, double d1, double d2, float f, float f1)
    {
        renderPart((FlyingMob)mob, d, d1, d2, f, f1);
    }
    
    @Override
    public void renderEntity(Entity entity, double d, double d1, double d2,
    							  float f, float f1) {
    	renderPart((FlyingMob)entity, d, d1, d2, f, f1);
    }
    
    @Override
    public void applyRotations(Mob mob, float f, float f1, float f2)
    {
        rotateFlyingMob((FlyingMob)mob, f, f1, f2);
    }
    
    public void rotateFlyingMob(FlyingMob mob, float f, float f1,
    							  float f2)
	{
		// Pitch and flap are blended between their previous and current values with the same
		// formula, using the partial tick f2.
		float f3 = mob.prevPitchAngle +
			(mob.pitchAngle - mob.prevPitchAngle) * f2;
		float f4 = mob.prevFlapAngle +
	           (mob.flapAngle - mob.prevFlapAngle) * f2;
		// These GL calls compose in order onto the current matrix: lift 0.5, yaw by 180 - f1 about
		// Y, pitch about X, flap about Y, then drop 1.2. Reordering them changes where the model
		// ends up.
		GL11.glTranslatef(0.0F, 0.5F, 0.0F);
		GL11.glRotatef(180F - f1, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef(f3, 1.0F, 0.0F, 0.0F);
		GL11.glRotatef(f4, 0.0F, 1.0F, 0.0F);
		GL11.glTranslatef(0.0F, -1.2F, 0.0F);	
	}
    
    @Override
    public float getAgeInTicks(Mob mob, float f)
    {
        return interpolateAngle((FlyingMob)mob, f);
    }
    public void renderPart(FlyingMob mob, double d, double d1, double d2,
    						float f, float f1)
    {
        // This must call super explicitly, because this class's own renderFishingLine calls
        // renderPart and a plain call would recurse without end.
        super.renderFishingLine(mob, d, d1, d2, f, f1);
    }
    

    static 
    {
    	defaultState = new ResourceLocation(SoundBuffer.decodeString(EMPTY));	
    }

}
