/*
 * Runs a short-lived billboard particle that steps through 16 cells of a 4 by 4 texture sheet over
 * its life. The constructor picks a lifetime of 6 to 9 ticks, a random grey shade and a scale
 * derived from sizeIn. tick saves the previous position, advances age2 and kills the particle once
 * age2 reaches maxAge. renderBillboard turns age2 plus partialTicks into a cell and draws one quad
 * with lighting off. It reports a fixed brightness of 61680 and render pass 3.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class SmokeParticle6 extends Particle2
{
    private static final ResourceLocation smokeTexture = new 
        ResourceLocation(StringCipher.decodeString(""));
    private int age2;
    private static final String emptyText = "";
    private EntityTaskManager renderer;
    private float scale3;
    private int maxAge;

    @Override
    public int getBrightnessForRender(float partialTicks)
    {
        return 61680;
    }

    @Override
    public void renderBillboard(VertexBuilder renderBuffer, float partialTicks, float axis_x, 
            float axis_y, float axis_z, float axis_other_x, float axis_other_z)
    {
        // The cell index is (age2 + partialTicks) * 15 / maxAge, truncated. With maxAge 8, age2 4
        // and partialTicks 0.5 that is 4.5*15/8 = 8.44, giving cell 8. Any value above 15 draws
        // nothing.
        int normal_mult = (int)((age2 + partialTicks) * 15.0F / maxAge);

        if (normal_mult <= 15)
        {
            renderer.bindTexture(smokeTexture);
            // Cell 8 is column 8%4 = 0 and row 8/4 = 2, so U starts at 0.0 and V at 0.5. Each cell
            // is 0.25 wide, but the quad spans only 0.24975 of it.
            float texture_minU = normal_mult % 4 / 4.0F;
            float texture_maxU = texture_minU + 0.24975F;
            float texture_minV = (normal_mult / 4) / 4.0F;
            float texture_maxV = texture_minV + 0.24975F;
            // Each corner sits 2*scale3 along each axis from the centre. sizeIn 0.5 gives scale3
            // 0.75 and an offset of 1.5.
            float small_size_mult = 2.0F * scale3;
            // Blends the last-tick and current positions by partialTicks, then subtracts the
            // camera offset.
            float interpolated_x = (float)(this.prevPosX + (this.posX - this.prevPosX) * 
                                           partialTicks - cameraOffsetX);
            float interpolated_y = (float)(this.prevPosY + (this.posY - this.prevPosY) * 
                                           partialTicks - cameraOffsetY);
            float interpolated_z = (float)(this.prevPosZ + (this.posZ - this.prevPosZ) * 
                                           partialTicks - cameraOffsetZ);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            // Lighting is switched off both through GL and through LightingHelper, and only the GL
            // flag is switched back on at the end.
            GL11.glDisable(GL11.GL_LIGHTING);
            LightingHelper.disableLighting();
            renderBuffer.beginQuads();
            renderBuffer.setColorRgba(this.red, this.green, this.blue, 1.0F);
            renderBuffer.setNormal(0.0F, 1.0F, 0.0F);
            renderBuffer.setColorValue(240);
            // The corners combine ± axis and ± other-axis offsets, with y following the other-axis
            // sign. The two corners on the negative-axis side take maxU and the others minU.
            renderBuffer.addVertexWithUV(interpolated_x - axis_x * small_size_mult - axis_other_x * small_size_mult, interpolated_y - axis_y * small_size_mult, interpolated_z - axis_z * small_size_mult - axis_other_z * small_size_mult, texture_maxU, texture_maxV);
            renderBuffer.addVertexWithUV(interpolated_x - axis_x * small_size_mult + axis_other_x * small_size_mult, interpolated_y + axis_y * small_size_mult, interpolated_z - axis_z * small_size_mult + axis_other_z * small_size_mult, texture_maxU, texture_minV);
            renderBuffer.addVertexWithUV(interpolated_x + axis_x * small_size_mult + axis_other_x * small_size_mult, interpolated_y + axis_y * small_size_mult, interpolated_z + axis_z * small_size_mult + axis_other_z * small_size_mult, texture_minU, texture_minV);
            renderBuffer.addVertexWithUV(interpolated_x + axis_x * small_size_mult - axis_other_x * small_size_mult, interpolated_y - axis_y * small_size_mult, interpolated_z + axis_z * small_size_mult - axis_other_z * small_size_mult, texture_minU, texture_maxV);
            renderBuffer.draw();
            GL11.glPolygonOffset(0.0F, 0.0F);
            GL11.glEnable(GL11.GL_LIGHTING);
        }
    }

    @Override
    public int getRenderPass()
    {
        return 3;
    }

    public SmokeParticle6(EntityTaskManager taskManager, World world, double posXIn, double posYIn, double posZIn, 
                        double sizeIn, double extraY, double extraZ)
    {
        super(world, posXIn, posYIn, posZIn, 0.0D, 0.0D, 0.0D);
        this.renderer = taskManager;
        // nextInt(4) gives 0 to 3, so maxAge is 6 to 9 ticks.
        this.maxAge = 6 + this.random.nextInt(4);
        // One random value in [0.4, 1.0) is used for all three channels, so the colour is always a
        // shade of grey.
        red = blue = green = this.random.nextFloat() * 0.6F + 0.4F;
        // sizeIn 0 gives scale 1 and sizeIn 1 gives 0.5. Above 2 the scale turns negative.
        scale3 = 1.0F - (float)sizeIn * 0.5F;
    }

    @Override
    public void tick()
    {
        // Only the previous position is updated here, for interpolation; the current position is
        // not moved.
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        ++age2;

        // Uses an exact equality test. age2 starts at 0 and rises by one per tick, so it meets
        // maxAge on tick maxAge.
        if (this.age2 == this.maxAge)
        {
            this.setDead();
        }
    }
}
