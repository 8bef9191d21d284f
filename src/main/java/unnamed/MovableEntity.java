/*
 * Moves an entity that never climbs and ignores falling. Each tick, the strafe and forward input
 * becomes acceleration through moveFlying, moveEntity applies the motion, and the motion is
 * damped. Damping depends on whether the entity is in water, in lava or elsewhere. The limb swing
 * animation then follows the horizontal distance covered.
 */
package unnamed;

public abstract class MovableEntity extends Mob2
{
    private static final String CLASS_ID = "CL_00001545";
    
    @Override
    public boolean isClimbing() {
        return false;
    }
    
    /**
     * Left empty, so falling and landing change nothing for this entity.
     */
    @Override
    public void updateFallState(final double fallDistance, final boolean landed) {
    }
    
    @Override
    public void fall(final float modifier) {
    }
    
    public MovableEntity(final World world) {
        super(world);
    }
    
    @Override
    public void moveWithInput(final float strafe, final float forward) {
        double deltaZ;
        // In water, acceleration is a fixed 0.02 and every axis, vertical included, keeps 0.8 of
        // its motion per tick.
        if (this.isInWater()) {
            this.moveFlying(strafe, forward, 0.02f);
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            final MovableEntity movableEntity = this;
            movableEntity.motionX *= 0.800000011920929;
            final MovableEntity movableEntity2 = this;
            movableEntity2.motionY *= 0.800000011920929;
            final MovableEntity movableEntity3 = this;
            movableEntity3.motionZ *= 0.800000011920929;
        }
        else if (this.isInLava()) {
            this.moveFlying(strafe, forward, 0.02f);
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            final MovableEntity movableEntity4 = this;
            movableEntity4.motionX *= 0.5;
            final MovableEntity movableEntity5 = this;
            movableEntity5.motionY *= 0.5;
            final MovableEntity movableEntity6 = this;
            movableEntity6.motionZ *= 0.5;
        }
        else {
            float slipperiness = 0.91f;
            // On the ground, slipperiness is 0.91 times that of the block just below the bottom of
            // the bounding box.
            if (this.onGround) {
                slipperiness = 0.91f * this.world.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.boundingBox.minY) - 1, MathHelper.floor(this.posZ)).slipperiness;
            }
            final float cubedBase = slipperiness;
            // Acceleration falls with the cube of slipperiness: a base of 0.91 gives 0.1 ×
            // 0.16277136 / 0.7536 ≈ 0.0216.
            float acceleration = 0.1f * (0.16277136f / (cubedBase * cubedBase * cubedBase));
            if (!this.onGround) {
                acceleration = 0.02f;
            }
            this.moveFlying(strafe, forward, acceleration);
            // The same friction is read again and used as per-tick damping on all three axes.
            float friction = 0.91f;
            if (this.onGround) {
                friction = 0.91f * this.world.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.boundingBox.minY) - 1, MathHelper.floor(this.posZ)).slipperiness;
            }
            this.moveEntity(this.motionX, this.motionY, this.motionZ);
            final MovableEntity movableEntity7 = this;
            movableEntity7.motionX *= friction;
            final MovableEntity movableEntity8 = this;
            movableEntity8.motionY *= friction;
            final MovableEntity movableEntity9 = this;
            movableEntity9.motionZ *= friction;
        }
        this.prevLimbSwingAmount = this.limbSwingAmount;
        // The target swing is horizontal distance times 4, capped at 1, and the amount moves 40%
        // of the way there each tick: moving 0.1 from rest gives 0.16.
        final double distance = this.posX - this.prevPosX;
        deltaZ = this.posZ - this.prevPosZ;
        float swing;
        if ((swing = MathHelper.sqrt(distance * distance + deltaZ * deltaZ) * 4.0f) > 1.0f) {
            swing = 1.0f;
        }
        this.limbSwingAmount += (swing - this.limbSwingAmount) * 0.4f;
        this.limbSwing += this.limbSwingAmount;
    }
}
