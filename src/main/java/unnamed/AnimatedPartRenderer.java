/*
 * Short-lived particle drawn as a camera-facing quad whose life is capped at four ticks; each
 * frame its size follows MathHelper.sinLookup of its age and its alpha falls linearly.
 */
package unnamed;

public final class AnimatedPartRenderer extends Particle2
{
    private static final String classId = "CL_00000904";

    public AnimatedPartRenderer(World world, double x, double y, double z)
    {
        super(world, x, y, z);
        this.maxAge = 4;
    }

    @Override
    public void renderBillboard(VertexBuilder builder, float partialTicks, float edgeX, float edgeY, float edgeZ, float crossX, float crossZ)
    {
    	// The texture region is fixed: U spans 0.25 to 0.5 and V spans 0.125 to 0.375.
    	float uMin = 0.25F;
        float uMax = uMin + 0.25F;
        float vMin = 0.125F;
        float vMax = vMin + 0.25F;
        // With t = age + partialTicks - 1, the lookup argument is t*pi/4, so t = 2 gives pi/2.
        float size = 7.1F * MathHelper.sinLookup((this.age + partialTicks - 1.0F) * 0.25F * (float)Math.PI);
        // Alpha drops 0.125 per unit of t, from 0.6 at t = 0 to 0.1 at t = 4.
        this.scale2 = 0.6F - (this.age + partialTicks - 1.0F) * 0.25F * 0.5F;
        float x = (float)(this.prevPosX + (this.posX - this.prevPosX) * partialTicks - cameraOffsetX);
        float y = (float)(this.prevPosY + (this.posY - this.prevPosY) * partialTicks - cameraOffsetY);
        float z = (float)(this.prevPosZ + (this.posZ - this.prevPosZ) * partialTicks - cameraOffsetZ);
        builder.setColorRgba(this.red, this.green, this.blue, this.scale2);
        builder.addVertexWithUV((double)(x - edgeX * size - crossX * size), (double)(y - edgeY * size), (double)(z - edgeZ * size - crossZ * size), (double)uMax, (double)vMax);
        builder.addVertexWithUV((double)(x - edgeX * size + crossX * size), (double)(y + edgeY * size), (double)(z - edgeZ * size + crossZ * size), (double)uMax, (double)vMin);
        builder.addVertexWithUV((double)(x + edgeX * size + crossX * size), (double)(y + edgeY * size), (double)(z + edgeZ * size + crossZ * size), (double)uMin, (double)vMin);
        builder.addVertexWithUV((double)(x + edgeX * size - crossX * size), (double)(y - edgeY * size), (double)(z + edgeZ * size - crossZ * size), (double)uMin, (double)vMax);
    }
}
