/*
 * A grey smoke particle that starts with a tenth of the base class's motion plus the velocity
 * given to the constructor. It grows to full size early in its life and steps its texture index
 * down from 7 toward 0. Its motion decays each tick, and it is pulled toward the feet of a player
 * within 2 units.
 */
package unnamed;

public final class SmokeParticle7 extends Particle2
{
    @Override
    public void renderBillboard(VertexBuilder tessellator, float f, float f1, float f2, float f3, float f4, float f5)
    {
        // Size fraction is (age + partial tick) / maxAge * 32, clamped to [0, 1], so full size is
        // reached after 1/32 of the life; with maxAge 64, age 1 and partial tick 0 give 0.5.
        float f6 = ((float)age + f) / (float)maxAge * 32F;
        if (f6 < 0.0F)
        {
            f6 = 0.0F;
        }
        if (f6 > 1.0F)
        {
            f6 = 1.0F;
        }
        // alphaScale holds the full size set in the constructor, and the drawn scale grows from 0
        // up to it.
        particleScale = alphaScale * f6;
        super.renderBillboard(tessellator, f, f1, f2, f3, f4, f5);
    }

    public SmokeParticle7(World world, double d, double d1, double d2,
            double d3, double d4, double d5)
    {
        super(world, d, d1, d2, 0.0D, 0.0D, 0.0D);
        float f = 2.5F;
        motionX *= 0.10000000149011612D;
        motionY *= 0.10000000149011612D;
        motionZ *= 0.10000000149011612D;
        motionX += d3;
        motionY += d4;
        motionZ += d5;
        float f1 = 1.0F - (float)(Math.random() * 0.30000001192092896D);
        red = f1;
        green = f1;
        blue = f1;
        particleScale *= 0.75F;
        particleScale *= f;
        alphaScale = particleScale;
        // The random denominator lies between 0.3 and 1.1, so maxAge is about 7 to 26 before the
        // 2.5 factor and about 17 to 65 ticks after it.
        maxAge = (int)(8D / (Math.random() * 0.80000000000000004D + 0.29999999999999999D));
        maxAge = (int)(maxAge * f);
        canCollide = false;
    }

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
        // With maxAge 40 and age 20 the index is 7 - 160 / 40 = 3.
        setTextureIndex(7 - (age * 8) / maxAge);
        move(motionX, motionY, motionZ);
        motionX *= 0.959999978542328D;
        motionY *= 0.959999978542328D;
        motionZ *= 0.959999978542328D;
        PlayerEntity3 entityplayer = world.getClosestPlayer(this, 2D);
        // Only a particle above the player's box bottom is moved, a fifth of the way down toward
        // it, and its vertical motion is blended toward the player's.
        if (entityplayer != null && posY > entityplayer.boundingBox.minY)
        {
            posY += (entityplayer.boundingBox.minY - posY) * 0.20000000000000001D;
            motionY += (entityplayer.motionY - motionY) * 0.20000000000000001D;
            setPosition(posX, posY, posZ);
        }
        if (onGround)
        {
            motionX *= 0.69999998807907105D;
            motionZ *= 0.69999998807907105D;
        }
    }

    public float alphaScale;
    private static final String EMPTY = "";
}
