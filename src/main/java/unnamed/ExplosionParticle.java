/*
 * Drives a short-lived particle by one progress fraction, age/maxAge: tick recomputes its position
 * from the spawn point and speed, renderBillboard grows its drawn size, and both brightness
 * methods push light toward full near the end.
 */
package unnamed;

public final class ExplosionParticle extends Particle2
{

    private double startX;
    private double startY;
    private double startZ;
    private static final String EMPTY = "";
    private float initialAlpha;

    public ExplosionParticle(World w, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed)
    {
        super(w, x, y, z, xSpeed, ySpeed, zSpeed);
        motionX = xSpeed;
        motionY = ySpeed;
        motionZ = zSpeed;
        startX = posX = x;
        startY = posY = y;
        startZ = posZ = z;
        // f lies in [0.4, 1.0); blue keeps all of it, red 0.9 of it and green 0.3 of it, so every
        // particle gets the same tint at a random strength.
        float f = rand.nextFloat() * 0.6F + 0.4F;
        particleScale = rand.nextFloat() * 0.2F + 0.5F;
        // initialAlpha holds the starting scale (0.5 to 0.7), which renderBillboard uses as the
        // final size.
        initialAlpha = particleScale;
        blue = green = red = 1.0F * f;
        green *= 0.3F;
        red *= 0.9F;
        maxAge = (int)(Math.random() * 10D) + 40;
        canCollide = true;
        setTextureIndex((int)(Math.random() * 8D));
    }

    @Override
    public float getBrightness(float par1)
    {
        float f1 = super.getBrightness(par1);
        float f2 = (float)age / (float)maxAge;
        f2 = f2 * f2 * f2 * f2;
        // Blends the base brightness toward 1 by progress to the fourth power; halfway through, f2
        // is 0.0625, so the result is about 94% base and 6% full.
        return f1 * (1.0F - f2) + f2;
    }

    @Override
    public void renderBillboard(VertexBuilder par1Tessellator, float par2, float par3, float par4, float par5, float par6, float par7)
    {
        float f6 = ((float)age + par2) / (float)maxAge;
        f6 = 1.0F - f6;
        f6 *= f6;
        // Size grows from 0 at spawn to the stored scale at death; halfway through, f6 is 0.25 and
        // the scale is 0.75 of initialAlpha.
        particleScale = initialAlpha * (1.0F - f6);
        super.renderBillboard(par1Tessellator, par2, par3, par4, par5, par6, par7);
    }

    @Override
    public void tick()
    {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        float f = (float)age / (float)maxAge;
        // f1 works out to 1 + f - 2f², so the full offset applies at f=0, it peaks at 1.125 at
        // f=0.25, and it reaches 0 at f=1; position is never integrated from motion.
        float f1 = -f + f * f * 2.0F;
        f1 = 1.0F - f1;
        // Moves from the offset back toward the start point while rising with age
        posX = startX + motionX * (double)f1;
        posY = startY + motionY * (double)f1 + (double)(1.0F - f);
        posZ = startZ + motionZ * (double)f1;
        // Because of the post-increment, the particle is removed on the tick when age already
        // equals maxAge.
        if (age++ >= maxAge)
        {
            setDead();
        }
    }

    @Override
    public int getBrightnessForRender(float par1)
    {
        int i = super.getBrightnessForRender(par1);
        float f1 = (float)age / (float)maxAge;
        f1 *= f1;
        f1 *= f1;
        int j = i & 0xff;
        int k = i >> 16 & 0xff;
        // Raises the byte at bit 16 by progress to the fourth power times 240, capped at 240; at
        // f1=0.5 that adds 15. Only that byte and the low byte of the base value are kept.
        k += (int)(f1 * 15F * 16F);
        if (k > 240)
        {
            k = 240;
        }
        return j | k << 16;
    }

}
