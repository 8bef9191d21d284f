/*
 * A slow-rising particle. The constructor damps its motion, and each tick ages it, steps its
 * texture index down from baseBrightness and drifts it upward with drag until it dies at maxAge.
 */
package unnamed;

public final class SmokeParticle2 extends Particle2
{
	private static final String EMPTY = "";
	
    public SmokeParticle2(World world, double d, double d1, double d2,
			double d3, double d4, double d5)
    {
    	super(world, d, d1, d2, d3, d4, d5);
        motionY *= 0.2f;
        // With zero horizontal input, the inherited horizontal motion is cut to a tenth.
        if(d3 == 0f && d5 == 0f)
        {
            motionX *= 0.1f;
            motionZ *= 0.1f;
        }
        particleScale *= 0.75F;
        // The divisor lies in [0.2, 1.0), so 8 divided by it lies in (8, 40] and maxAge ends up
        // between 8 and 40.
        maxAge = (int)(8D / (Math.random() * 0.8D + 0.2D));
        noClip = false;
    }

    @Override
    public void tick()
    {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        // The post-increment compares the old age, so the particle dies on the tick after age
        // reaches maxAge.
        if(age++ >= maxAge)
        {
            setDead();
        }
        // Texture offset is 7 - (age * 8) / maxAge. With maxAge 8, age 1 gives 6 and age 8 gives
        // -1.
        setTextureIndex(baseBrightness + (7 - (age * 8) / maxAge));
        motionY += 0.0040000000000000001D;
        move(motionX, motionY, motionZ);
        // When move leaves Y unchanged, horizontal speed is raised by 10% before the usual 0.96
        // drag.
        if(posY == prevPosY)
        {
            motionX *= 1.1D;
            motionZ *= 1.1D;
        }
        motionX *= 0.96f;
        motionY *= 0.96f;
        motionZ *= 0.96f;
        if(onGround)
        {
            motionX *= 0.70f;
            motionZ *= 0.70f;
        }
    }

    public void setBrightness(int i)
    {
        baseBrightness = i;
    }

    /**
     * Base for the texture index; defaults to 128 until setBrightness replaces it.
     */
    private int baseBrightness = 128;
    
    @Override
    public void renderBillboard(VertexBuilder tessellator, float f, float f1,
    							float f2, float f3, float f4, float f5)
    {
        float f6 = ((float)age + f) / (float)maxAge * 32F;
        if(f6 < 0.0F)
        {
            f6 = 0.0F;
        }
        if(f6 > 1.0F)
        {
            f6 = 1.0F;
        }
        super.renderBillboard(tessellator, f, f1, f2, f3, f4, f5);
    }
}
