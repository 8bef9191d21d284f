package unnamed;

/**
 * Particle that follows a fixed path from its spawn point instead of integrating its velocity. It
 * also brightens and turns opaque as it ages. tick recomputes the position from the stored start
 * and the age fraction, and both render hooks weight their effect by the fourth power of that same
 * fraction.
 */
public final class FadingParticle extends Particle2 {

    private double startY;
    private float initialScale;
    private double startX;
    private static final String EMPTY = "";
    private double startZ;
    
    public FadingParticle(final World world, final double x, final double y, final double z, final double xSpeed, final double ySpeed, final double zSpeed) {
        super(world, x, y, z, xSpeed, ySpeed, zSpeed);
        motionX = xSpeed;
        motionY = ySpeed;
        motionZ = zSpeed;
        posX = x;
        startX = posX;
        posY = y;
        startY = posY;
        posZ = z;
        startZ = posZ;
        final float f = 0.6f * rand.nextFloat() + 0.4f;
        initialScale = particleScale = 0.5f * rand.nextFloat() + 0.2f;
        final float f2 = 1.0f * f;
        blue = f2;
        green = f2;
        red = f2;
        // Red and green are cut to 90% of blue, which gives a slight blue tint.
        green *= 0.9f;
        red *= 0.9f;
        // Lifetime is 30 to 39 ticks.
        maxAge = (int) (Math.random() * 10.0) + 30;
        canCollide = true;
        setTextureIndex((int)(Math.random() * 26.0 + 1.0 + 224.0));
    }
    
    @Override
    public void tick() {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        // n falls from 1 to 0 over the lifetime, so the particle starts at start plus motion and
        // ends at the start point. It is also pulled down by up to 1.2 through the fourth-power
        // term; at half life that drop is 0.0625 * 1.2 = 0.075.
        final float n = 1.0f - age / (float)maxAge;
        final float f2 = 1.0f - n;
        final float n2 = (f2 * f2) * (f2 * f2);
        posX = startX + motionX * n;
        posY = startY + motionY * n - n2 * 1.2f;
        posZ = startZ + motionZ * n;
        if (age++ >= maxAge) {
            markDead();
        }
    }
    
    @Override
    public int getBrightnessForRender(final float partialTicks) {
        final int brightness = super.getBrightnessForRender(partialTicks);
        final float n = age / (float)maxAge;
        final float f = (n * n) * (n * n);
        int i = brightness & 0xFF;
        int j = brightness >> 16 & 0xFF;
        // The upper light field rises by up to 240 as age nears maxAge and is clamped at 240. Only
        // the low byte and this field of the parent value are kept.
        if ((j += (int)(f * 15.0f * 16.0f)) > 240) {
            j = 240;
        }
        return i | j << 16;
    }
    
    @Override
    public float getAlpha(final float partialTicks) {
        final float alpha = super.getAlpha(partialTicks);
        final float n = age / (float)maxAge;
        final float f = (n * n) * (n * n);
        // Blends from the base alpha toward fully opaque as age reaches maxAge; at half life the
        // weight toward 1 is only 0.0625.
        return alpha * (1.0f - f) + f;
    }
}
