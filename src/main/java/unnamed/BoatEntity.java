/*
 * A small entity, 0.25 wide and high, that flies toward a stored target point, leaves particles
 * behind it and expires after 80 ticks. setTarget fixes the target, resets the tick counter and
 * decides whether an item will drop. Each tick then moves it by its motion, eases yaw and pitch
 * toward the direction of travel and, on the server side only, steers the motion toward the target
 * and counts its lifetime. The NBT methods read and write nothing, so the target, counter and drop
 * flag exist only in memory.
 */
package unnamed;

public final class BoatEntity extends Entity {

    public BoatEntity(World world) {
        super(world);
        setSize(0.25F, 0.25F);
    }
    
    public float getEyeHeight() {
        return 0.0F;
    }

    public boolean canBeCollidedWith() {
        return false;
    }
    
    public void entityInit() {   
    }
    
    public BoatEntity(World world, double d0, double d1, double d2) {
        super(world);
        timeSinceUpdate = 0;
        setSize(0.25F, 0.25F);
        setPosition(d0, d1, d2);
        fallDistance = 0.0F;
    }
    
    public float getBrightness(float f) {
        return 1.0F;
    }

    public boolean isInRangeToRender(double d0) {
        // The cut-off scales with entity size: an average edge of 0.25 gives d1 = 0.25 * 4 * 64 =
        // 64, so the squared distance must be under 4096.
        double d1 = this.boundingBox.getAverageEdgeLength() * 4D;
        d1 *= 64D;
        return d0 < d1 * d1;
    }

    public void setVelocity(double d0, double d1, double d2) {
        motionX = d0;
        motionY = d1;
        motionZ = d2;
        // Angles are derived from the velocity only while both are still zero, which keeps an
        // entity that already has a heading from being turned.
        if (rotationPitch == 0.0F && rotationYaw == 0.0F) {
            float f = MathHelper.sqrt(d0 * d0 + d2 * d2);
            prevRotationYaw = rotationYaw = (float)((Math.atan2(d0, d2) * 180D) / 3.141592653589793D);
            prevRotationPitch = rotationPitch = (float)((Math.atan2(d1, f) * 180D) / 3.141592653589793D);
        }
    }
    
    /**
     * The integer argument is the target Y and is used only when the target is within 12 blocks
     * horizontally.
     */
    public void setTarget(double d0, int i, double d1) {
        double d2 = d0 - posX;
        double d3 = d1 - posZ;
        float f = MathHelper.sqrt(d2 * d2 + d3 * d3);
        // A far target is pulled in to 12 blocks along the same bearing and 8 above the current
        // height: from (0, y, 0) toward x=30, z=40 the distance is 50, giving a target of (7.2,
        // y+8, 9.6).
        if(f > 12F) {
            targetX = posX + (d2 / (double)f) * 12D;
            targetZ = posZ + (d3 / (double)f) * 12D;
            targetY = posY + 8D;
        } else {
            targetX = d0;
            targetY = i;
            targetZ = d1;
        }
        timeSinceUpdate = 0;
        // nextInt(5) returns 0 to 4, so the entity drops an item on expiry in four cases out of
        // five.
        dropsItems = rand.nextInt(5) > 0;
    }

    public void readEntityFromNBT(CompoundTag nbttagcompound) {
    }

    public void writeEntityToNBT(CompoundTag nbttagcompound) {
    }


    public int getPackedLight(float f) {
        return 15728880;
    }
    
    public void tick() {
        // The previous position is saved before moving so that prevPos and pos span exactly one
        // tick's step.
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        super.tick();
        posX += motionX;
        posY += motionY;
        posZ += motionZ;
        float f = MathHelper.sqrt(motionX * motionX + motionZ * motionZ);
        rotationYaw = (float)((Math.atan2(motionX, motionZ) * 180D) / 3.141592653589793D);
        rotationPitch = (float)((Math.atan2(motionY, f) * 180D) / 3.141592653589793D);
        // These loops shift the previous angles by whole turns until the change lies in [-180,
        // 180), so the 20% easing below turns the short way around.
        for(; rotationPitch - prevRotationPitch < -180F; prevRotationPitch -= 360F) { }
        for(; rotationPitch - prevRotationPitch >= 180F; prevRotationPitch += 360F) { }
        for(; rotationYaw - prevRotationYaw < -180F; prevRotationYaw -= 360F) { }
        for(; rotationYaw - prevRotationYaw >= 180F; prevRotationYaw += 360F) { }
        rotationPitch = prevRotationPitch + (rotationPitch - prevRotationPitch) * 0.2F;
        rotationYaw = prevRotationYaw + (rotationYaw - prevRotationYaw) * 0.2F;
        if(!world.isRemote) {
            double d0 = targetX - posX;
            double d1 = targetZ - posZ;
            float f1 = (float)Math.sqrt(d0 * d0 + d1 * d1);
            float f2 = (float)Math.atan2(d1, d0);
            // The new horizontal speed moves only 0.25% of the way from the current speed f toward
            // the distance f1: with f = 0.5 and f1 = 10, d2 = 0.5 + 9.5 * 0.0025 = 0.52375.
            double d2 = ((double) f) + ((double) (f1 - f)) * 0.0025D;
            // Within one block of the target, both horizontal speed and vertical motion are damped
            // by 20% each tick.
            if(f1 < 1.0F) {
                d2 *= 0.8D;
                motionY *= 0.8D;
            }
            // f2 comes from atan2(dz, dx), so cos goes to X and sin to Z to point the motion
            // straight at the target.
            motionX = Math.cos(f2) * d2;
            motionZ = Math.sin(f2) * d2;
            // Vertical motion moves 1.5% of the way toward +1 below the target height, or toward
            // -1 at or above it.
            if(posY < targetY) {
                motionY += (1.0D - motionY) * 0.014999999664723873D;
            } else {
                motionY += (-1D - motionY) * 0.014999999664723873D;
            }
        }
        // Particles are placed a quarter of a tick's motion behind the entity and move with its
        // current velocity.
        float f3 = 0.25F;
        if(isInWater()) {
            for(int i = 0; i < 4; i++) {
                world.spawnParticle(SocketReaderThread.xorDecode(""), posX - motionX * f3, posY - motionY * f3, posZ - motionZ * f3, motionX, motionY, motionZ);
            }
        } else {
            // Out of water, a single particle is jittered by up to 0.3 either way in X and Z and
            // placed 0.5 lower.
            world.spawnParticle(StringCipherA.decodeXorString(""), (posX - motionX * f3) + rand.nextDouble() * 0.59999999999999998D - 0.29999999999999999D, posY - motionY * f3 - 0.5D, (posZ - motionZ * f3) + rand.nextDouble() * 0.59999999999999998D - 0.29999999999999999D, motionX, motionY, motionZ);
        }
        if(!world.isRemote) {
            setPosition(posX, posY, posZ);
            // The counter is reset by setTarget, so a new target restarts the 80-tick lifetime.
            timeSinceUpdate++;
            // Expires after 80 ticks: either drops an item or plays effect 2003
            if(timeSinceUpdate > 80 && !world.isRemote) {
                setDead();
                if(dropsItems) {
                    world.spawnEntityInWorld(new ItemEntity(world, posX, posY, posZ, new ItemStack4(Items.seekerItem)));
                    return;
                }
                world.playAuxSFX(2003, (int) Math.round(posX), (int) Math.round(posY), (int) Math.round(posZ), 0);
            }
        }
    }
    
    private int timeSinceUpdate;
    private boolean dropsItems;
    private double targetX;
    private double targetY;
    private double targetZ;

}
