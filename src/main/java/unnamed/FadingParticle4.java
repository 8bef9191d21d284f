/*
 * Simulates a tiny drip whose look depends on the material it was built with.
 * BlockSettings.falseMaterial gives a blue drop that keeps world lighting and dies on landing; any
 * other material gives a full-bright drop that shifts from yellow toward red. The constructor
 * zeroes motion and starts the age4 and maxAge counters. tick then advances both counters, applies
 * gravity and damping, and removes the particle when maxAge runs out or it sits below a block's
 * fluid level.
 */
package unnamed;

public final class FadingParticle4 extends Particle2 {

    private BlockSettings mode;
    private int age4;
    private static final String EMPTY_TEXT = "";

    @Override
    public float getBrightness(float partialTicks) {
        // Only drops of a material other than falseMaterial ignore world light and use full
        // brightness 1.0.
        return mode == BlockSettings.falseMaterial ? super.getBrightness(partialTicks) : 1.0F;
    }

    @Override
    public void tick() {
        super.prevPosX = super.posX;
        super.prevPosY = super.posY;
        super.prevPosZ = super.posZ;
        if (mode == BlockSettings.falseMaterial) {
            super.red = 0.2F;
            super.green = 0.3F;
            super.blue = 1.0F;
        } else {
			super.red = 1.0F;
            // At age4 40 this gives green 16/16 = 1.0 and blue 4/8 = 0.5; at age4 0 it gives green
            // 16/56 ≈ 0.29 and blue 4/48 ≈ 0.08, so the drop reddens. age4 never exceeds 40, so
            // the divisors stay at least 16 and 8.
            super.green = 16.0F / (float)(40 - this.age4 + 16);
            super.blue = 4.0F / (float)(40 - this.age4 + 8);
        }

		super.motionY -= (double)super.gravity;
        // Post-decrement from 40 means the first 40 ticks cut motion to 2% and show texture 113,
        // holding the drop nearly still; after that it falls with texture 112.
        if(this.age4-- > 0) {
			super.motionX *= 0.02D;
			super.motionY *= 0.02D;
			super.motionZ *= 0.02D;
            super.setTextureIndex(113);
        } else {
            super.setTextureIndex(112);
        }

		super.move(super.motionX, super.motionY, super.motionZ);
		super.motionX *= 0.9800000190734863D;
		super.motionY *= 0.9800000190734863D;
		super.motionZ *= 0.9800000190734863D;
        if(super.maxAge-- <= 0) {
            super.setDead();
        }

        if(super.onGround) {
            if(mode == BlockSettings.falseMaterial) {
                super.setDead();
                // The new particle starts at the drop's position with zero velocity, and the rest
                // of tick still runs after setDead.
                super.world.spawnParticle(DisplayListBatch.decodeXorString(""), super.posX, super.posY, super.posZ, 0.0D, 0.0D, 0.0D);
            } else {
                super.setTextureIndex(114);
            }

			super.motionX *= 0.699999988079071D;
			super.motionZ *= 0.699999988079071D;
        }

		BlockSettings material;
        // Only replaceable or solid blocks go on to the fluid-level check; any other material
        // returns here.
        if(!(material = super.world.getBlockState(MathHelper.floor(super.posX), MathHelper.floor(super.posY), MathHelper.floor(super.posZ)).getMaterial()).isReplaceable() && !material.isSolid()) {
            return;
        }

        // Removed once it sinks below the fluid level of the block it is in.
        double surfaceY;
        if(super.posY < (surfaceY = (double)(MathHelper.floor(super.posY) + 1) - LiquidBlock.getFlowLevelFraction(super.world.getBlockMetadata(MathHelper.floor(super.posX), MathHelper.floor(super.posY), MathHelper.floor(super.posZ))))) {
            super.setDead();
        }
    }

    public FadingParticle4(World world, double x, double y, double z, BlockSettings material) {
        super(world, x, y, z, 0.0D, 0.0D, 0.0D);
        super.motionX = 0.0D;
        super.motionY = 0.0D;
        super.motionZ = 0.0D;
        if(material == BlockSettings.falseMaterial) {
            super.red = 0.0F;
            super.green = 0.0F;
            super.blue = 1.0F;
        } else {
            super.red = 1.0F;
            super.green = 0.0F;
            super.blue = 0.0F;
        }

        super.setTextureIndex(113);
        super.setSize(0.01F, 0.01F);
        super.gravity = 0.06F;
        this.mode = material;
        this.age4 = 40;
        // The divisor lies in [0.2, 1.0), giving a lifetime from about 64 up to 320 ticks.
        super.maxAge = (int)(64.0D / (Math.random() * 0.8D + 0.2D));
        super.motionX = 0.0D;
        super.motionY = 0.0D;
        super.motionZ = 0.0D;
    }

    @Override
    public int getBrightnessForRender(float partialTicks) {
        // Drops of a material other than falseMaterial return the fixed value 257 instead of the
        // inherited light-based value.
        return this.mode == BlockSettings.falseMaterial ? super.getBrightnessForRender(partialTicks) : 257;
    }
}
