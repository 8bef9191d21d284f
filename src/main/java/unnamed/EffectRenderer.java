/*
 * Draws StationaryMob entities with a HatModel and one fixed texture, animating the model from the
 * entity's age. The Entity-typed overrides cast and forward to the typed methods, so another
 * entity type fails with ClassCastException.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class EffectRenderer extends EntityRenderer
{
	
	public ResourceLocation getTexture(StationaryMob entity)
    {
        return texture;
    }

    
    public void renderEntity(StationaryMob entity, double x, double y, double z, float angle, float tickTime)
    {
        // Partial tick time is added so the animation moves smoothly between whole ticks.
        float age = entity.ticksExisted + tickTime;
        GL11.glPushMatrix();
        GL11.glTranslatef((float)x, (float)y, (float)z);
        bindTexture(texture);
        float size = 0.0625F;
        // For a sine in [-1, 1] this spans 0 to 1, so the third model argument (bob + bob * bob) *
        // 0.2 spans 0 to 0.4; bob 0.5 gives 0.15.
        float bob = 0.5F + MathHelper.sinLookup(age * 0.2F) / 2.0F;
        model.applyBrush(entity, 0.0F, age * 3F, (bob + bob * bob) * 0.2F, 0.0F, 0.0F, size);
        GL11.glPopMatrix();
    }

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float angle, float tickTime)
    {
        renderEntity((StationaryMob)entity, x, y, z, angle, tickTime);
    }

    public EffectRenderer()
    {
        shadowSize = 0.5F;
        model = new HatModel(0.0F, true);
    }

    @Override
    public ResourceLocation getEntityTexture(Entity entity)
    {
        return getTexture((StationaryMob)entity);
    }

    private static final ResourceLocation texture;
    private AbstractPool model;
    private static final String _key = "";
	
    static
    {
        texture = new ResourceLocation(EffectRendererStrings.decodeString(""));
    }
}
