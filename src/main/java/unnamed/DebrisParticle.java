/*
 * Grey-toned particle that drifts slowly upward, loses a fixed share of its speed each tick and
 * steps its texture index down from 7 as it ages, until a random lifespan runs out.
 */
package unnamed;

public final class DebrisParticle extends Particle2
{
    public DebrisParticle(World world, double x, double y, double z, double u, double v, double w)
    {
        super(world, x, y, z, u, v, w);
        motionX = u + (float)(Math.random() * 2.0D - 1.0D) * 0.05F;
        motionY = v + (float)(Math.random() * 2.0D - 1.0D) * 0.05F;
        motionZ = w + (float)(Math.random() * 2.0D - 1.0D) * 0.05F;
        // One random brightness in [0.7, 1.0) goes to all three channels, so the colour is always
        // a shade of grey.
        float f = rand.nextFloat() * 0.3F + 0.7F;
        blue = f;
        green = f;
        red = f;
        particleScale = rand.nextFloat() * rand.nextFloat() * 6.0F + 1.0F;
        // The divisor lies in [0.2, 1.0), so maxAge runs from 18 (16/~1 + 2) up to 82 (16/0.2 +
        // 2).
        maxAge = (int)(16.0D / (rand.nextFloat() * 0.8D + 0.2D)) + 2;
    }

    /**
     * Called to update the entity's position/logic.
     */
    @Override
    public void tick()
    {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;

        if (age++ >= maxAge)
        {
            setDead();
        }

        // The texture index falls linearly with age: with maxAge 20, age 10 gives 7 - 80/20 = 3.
        setTextureIndex(7 - age * 8 / maxAge);
        motionY += 0.004D;
        moveEntity(motionX, motionY, motionZ);
        motionX *= 0.8999999761581421D;
        motionY *= 0.8999999761581421D;
        motionZ *= 0.8999999761581421D;

        if (onGround)
        {
            motionX *= 0.699999988079071D;
            motionZ *= 0.699999988079071D;
        }
    }

    private static final String EMPTY_TEXT = "";
}
