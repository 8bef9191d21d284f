/*
 * Renders chicken entities. Every texture, render and age callback casts its entity to Chicken and
 * passes it to a Chicken-typed helper, so a non-null entity of any other type throws
 * ClassCastException. Drawing is handed to the superclass renderFishingLine. The age value comes
 * from interpolating the chicken's wing fields between ticks.
 */
package unnamed;

public final class ArrowCurveRenderer extends BobberLineRenderer
{
    @Override
    public ResourceLocation getEntityTexture(Entity entity)
    {
        return getDefaultColor((Chicken) entity);
    }

    public ArrowCurveRenderer(AbstractPool input, float random)
    {
        super(input, random);
    }

    @Override
    public void doRender(Mob entity, double x, double y, double z, float yaw, float pitch)
    {
        renderCurve((Chicken) entity, x, y, z, yaw, pitch);
    }

    @Override
    public float getAgeInTicks(Mob entity, float partialTicks)
    {
        return interpolateAngle((Chicken) entity, partialTicks);
    }

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        renderCurve((Chicken) entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    public void renderFishingLine(Mob2 entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        renderCurve((Chicken) entity, x, y, z, entityYaw, partialTicks);
    }

    /**
     * Built once when the class loads and shared by every instance; getDefaultColor returns it for
     * any chicken.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(SettingsHolder.decodeText(""));

    public float interpolateAngle(Chicken chicken, float partialTicks)
    {
        // Linear interpolation between the previous and current tick, e.g. prev 0.2, current 0.6
        // and partialTicks 0.5 give 0.2 + 0.4 * 0.5 = 0.4.
        float flap = chicken.prevWingRotation + (chicken.wingRotation - chicken.prevWingRotation) * partialTicks;
        float flapDistance = chicken.prevWingFlapDest + (chicken.wingFlapDest - chicken.prevWingFlapDest) * partialTicks;
        // The lookup result is shifted up by 1 before scaling, e.g. a lookup of 0.5 with
        // flapDistance 2 gives (0.5 + 1) * 2 = 3.0.
        return (MathHelper.sinLookup(flap) + 1.0F) * flapDistance;
    }

    /**
     * Returns the location of an entity's texture.
     */
    public ResourceLocation getDefaultColor(Chicken chicken)
    {
        return TEXTURE;
    }

    public void renderCurve(Chicken chicken, double x, double y, double z, float entityYaw, float partialTicks)
    {
        // The explicit super call matters: an unqualified renderFishingLine would reach this
        // class's own override, which calls renderCurve again and recurses without end.
        super.renderFishingLine(chicken, x, y, z, entityYaw, partialTicks);
    }
}
