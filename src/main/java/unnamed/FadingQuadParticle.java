/*
 * Stationary particle that lives 200 ticks and draws as a small horizontal textured quad, fading
 * out toward the end of its life. tick advances age and kills the particle when age reaches
 * maxAge2. renderBillboard reads the same age, plus partialTicks, to compute alpha, and lights the
 * quad with the world brightness at the particle's block.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class FadingQuadParticle extends Particle2 {
    
    private static final String EMPTY = "";

    private static final ResourceLocation texture = new ResourceLocation(
        RenderTarget.decodeString(EMPTY)
    );
    
    /* The maximum age of this particle */
    private int maxAge2;
    
    private int age;
    
    private EntityTaskManager renderer;

    public FadingQuadParticle(
        EntityTaskManager renderer, 
        World world, 
        double x, double y, double z
    ) {
        super(world, x, y, z, 0.0, 0.0, 0.0);
        this.renderer = renderer;
        motionX = 0.0;
        motionY = 0.0;
        motionZ = 0.0;
        maxAge2 = 200;
    }

    @Override
    public void tick() {
        if(++age == maxAge2)
            markDead();
    }

    @Override
    public int getRenderPass() {
        return 3;
    }

    @Override
    public void renderBillboard(
        VertexBuilder builder, 
        float partialTicks, 
        float f, float f1, 
        float f2, float f3, 
        float f4
    ) {
        // t is the life fraction from 0 to 1, and alpha is min(1, 2 - 2t²) times 0.2. It stays at
        // 0.2 until t reaches about 0.71 (age 141 of 200), then drops to 0. Example: age 170 gives
        // t 0.85 and alpha about 0.11.
        float age2 = ((float)age + partialTicks) / (float)maxAge2;
        float ageSquared = age2 * age2;
        float alpha = 2.0F - ageSquared * 2.0F;
        if(alpha > 1.0F)
            alpha = 1.0F;
        alpha *= 0.2F;
        // Each GL capability toggled here is set back after draw.
        GL11.glDisable(2896);
        
        // half the edge length of the quad
        final float halfSize = 0.125F; 
        // Coordinates are taken relative to the camera offset fields.
        final float u = (float) (posX - cameraOffsetX);
        final float v = (float) (posY - cameraOffsetY);
        final float w = (float) (posZ - cameraOffsetZ);
        
        final float lightness = world.getBrightness(
            MathHelper.floorDouble(posX), 
            MathHelper.floorDouble(posY), 
            MathHelper.floorDouble(posZ)
        );
        
        renderer.bindTexture(texture);
        GL11.glEnable(3042);
        GL11.glBlendFunc(770, 771);
        builder.beginQuads();
        builder.setColorRgba(
            lightness, 
            lightness, 
            lightness, 
            alpha
        );
        builder.addVertexWithUV(
            u - halfSize, v, 
            w + halfSize, 0.0, 1.0
        );
        builder.addVertexWithUV(
            u + halfSize, v, 
            w + halfSize, 1.0, 1.0
        );
        builder.addVertexWithUV(
            u + halfSize, v, 
            w - halfSize, 1.0, 0.0
        );
        builder.addVertexWithUV(
            u - halfSize, v, 
            w - halfSize, 0.0, 0.0
        );
        builder.draw();
        GL11.glDisable(3042);
        GL11.glEnable(2896);
    }

}
