package unnamed;

/**
 * Short-lived particle whose motion comes mostly from the given velocity. It slows and falls each
 * tick while its colour shifts from grey toward red. Its rendered size grows from zero to
 * baseScale over the first thirty-second of its life and then stays there.
 */
public final class SparkParticle extends Particle2 {
    
    private static final String EMPTY = "";
    public float baseScale;

    @Override
    public void renderBillboard(final VertexBuilder builder, final float partialTicks, final float rotationX, final float rotationZ, final float rotationYZ, final float rotationXY, final float rotationXZ) {
        float n;
        // Example with maxAge 8: at age 0 and partialTicks 0.125 the factor is (0.125 / 8) * 32 =
        // 0.5, and from age 0.25 onward it is clamped to 1.
        if ((n = ((age + partialTicks) / (float)maxAge) * 32.0f) < 0.0f) {
            n = 0.0f;
        }
        if (n > 1.0f) {
            n = 1.0f;
        }
        particleScale = baseScale * n;
        super.renderBillboard(builder, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
    }
    
    public SparkParticle(final World world, final double x, final double y, final double z, final double speedX, final double speedY, final double speedZ) {
        this(world, x, y, z, speedX, speedY, speedZ, 1.0f);
    }
    
    public SparkParticle(final World world, final double x, final double y, final double z, final double speedX, final double speedY, final double speedZ, final float particleScale) {
        super(world, x, y, z, 0.0, 0.0, 0.0);
        // Keeps 10% of whatever motion the superclass constructor left, then adds 40% of the
        // requested speed.
        motionX *= 0.10000000149011612;
        motionY *= 0.10000000149011612;
        motionZ *= 0.10000000149011612;
        motionX += speedX * 0.4;
        motionY += speedY * 0.4;
        motionZ += speedZ * 0.4;
        final float n4 = (float)(Math.random() * 0.30000001192092896 + 0.6000000238418579);
        blue = n4;
        green = n4;
        red = n4;
        this.particleScale *= 0.75f;
        this.particleScale *= particleScale;
        baseScale = this.particleScale;
        // 6 divided by a value in [0.6, 1.4) gives 4 to 9 ticks. The next line then scales this by
        // the size factor, so a factor of 0.5 halves it.
        maxAge = (int)(6.0 / (Math.random() * 0.8 + 0.6));
        maxAge = (int)(maxAge * particleScale);
        canCollide = false;
        setTextureIndex(65);
        // One tick runs at construction, so the particle has already aged and moved once before it
        // is first rendered.
        tick();
    }
    
    @Override
    public void tick() {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        // Movement and decay still run on the tick that marks the particle dead.
        if (age++ >= maxAge) {
            markDead();
        }
        move(motionX, motionY, motionZ);
        // Green decays by 4% and blue by 10% per tick, so the colour drifts toward red.
        green = (float)(green * 0.96);
        blue = (float)(blue * 0.9);
        motionX *= 0.699999988079071;
        motionY *= 0.699999988079071;
        motionZ *= 0.699999988079071;
        // Gravity of 0.02 is applied after the 0.7 drag. On the ground, horizontal motion is
        // multiplied by 0.7 again, for 0.49 in all.
        motionY -= 0.019999999552965164;
        if (onGround) {
            motionX *= 0.699999988079071;
            motionZ *= 0.699999988079071;
        }
    }
}
