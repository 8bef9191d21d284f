/*
 * White spark particle that starts at a fifth of the given velocity plus a small random jitter and
 * has a short random lifetime. Each tick it drifts slightly upward, loses 15% of its speed, and
 * runs the removal checks.
 */
package unnamed;

public final class SparkParticle2 extends Particle2 {

    private static final String EMPTY_TEXT = "";

    public SparkParticle2(World world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
        super.red = super.green = super.blue = 1.0F;
        super.setTextureIndex(32);
        super.setSize(0.02F, 0.02F);
        // Scale is multiplied by a random factor from 0.2 to 0.8.
        super.particleScale *= super.rand.nextFloat() * 0.6F + 0.2F;
		// For example, velocityX 1.0 gives motionX 0.2 plus a jitter within ±0.02.
		super.motionX = (velocityX * (double)0.2F + (double)((float)(Math.random() * 2.0D - 1.0D) * 0.02F));
		super.motionY = (velocityY * (double)0.2F + (double)((float)(Math.random() * 2.0D - 1.0D) * 0.02F));
		super.motionZ = (velocityZ * (double)0.2F + (double)((float)(Math.random() * 2.0D - 1.0D) * 0.02F));
        // The divisor ranges over [0.2, 1.0), giving a lifetime from 8 to 40 ticks.
        super.maxAge = (int)(8.0D / (Math.random() * 0.8D + 0.2D));
    }

    /**
     * Rises slowly and dies once the block it is in no longer has the falseMaterial material
     * or its lifetime runs out.
     */
    @Override
    public void tick() {
        super.prevPosX = super.posX;
        super.prevPosY = super.posY;
        super.prevPosZ = super.posZ;
		super.motionY += 0.002D;
		super.move(super.motionX, super.motionY, super.motionZ);
		super.motionX *= 0.8500000238418579D;
		super.motionY *= 0.8500000238418579D;
		super.motionZ *= 0.8500000238418579D;
        if(super.world.getBlockState(MathHelper.floor(super.posX),
                MathHelper.floor(super.posY), MathHelper.floor(super.posZ)).getMaterial() 
                        != BlockSettings.falseMaterial) {
            super.setDead();
        }

        if(super.maxAge-- <= 0) {
            super.setDead();
        }
    }
}
