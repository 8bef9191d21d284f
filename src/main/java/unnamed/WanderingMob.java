/*
 * Small flying mob with two modes, chosen by bit 0 of watched byte 16: hanging still beneath a
 * block, or flying toward random nearby points. The bit is set at construction, read through
 * isSheared, saved to and loaded from NBT as the whole byte, and changed in updateAiTasks and
 * attackEntityFrom. tick holds a hanging mob in place and damps the vertical motion of a flying
 * one, while updateAiTasks decides when it drops from a block or returns to one. canSpawnHere
 * limits spawning to low, dark positions.
 */
package unnamed;

import java.util.Calendar;

public final class WanderingMob extends AbstractMob {
    
    private BlockPosition2  targetPoint;
    private static final String        EMPTY_STRING = "";
    
    public boolean isSheared() {
        // Only bit 0 matters; setSheared keeps the rest of the byte unchanged.
        return (this.dataWatcher.getByte(16) & 0x1) != 0x0;
    }
    
    @Override
    public boolean canSpawnHere() {
        final int i = MathHelper.floor(this.boundingBox.minY);
        if(i >= 63) {
            return false;
        }
        final int j = MathHelper.floor(this.posX);
        final int k = MathHelper.floor(this.posZ);
        final int l = this.world.getBlockLightValue(j, i, k);
        int m = 4;
        final Calendar calendar = this.world.getCurrentDate();
        // The Calendar month is zero-based, hence the + 1. Inside the day window this checks, the
        // light limit widens to 7 and the coin flip below is skipped.
        if((calendar.get(2) + 1 == 10 && calendar.get(5) >= 20) || (calendar.get(2) + 1 == 11 && calendar.get(5) <= 3)) {
            m = 7;
        }
        else if(this.random.nextBoolean()) {
            return false;
        }
        // Spawning fails when the light level exceeds a random value from 0 to m-1. With m = 4,
        // light 0 always passes, light 2 passes half the time, and light 4 or more never does.
        if(l > this.random.nextInt(m)) {
            return false;
        }
        return super.canSpawnHere();
    }
    
    public WanderingMob(final World arg0) {
        super(arg0);
        this.setSize(0.5f, 0.9f);
        // Relies on data slot 16 already being registered by entityInit, since setSheared reads
        // it.
        this.setSheared(true);
    }
    
    @Override
    public void collideWithEntity(final Entity arg0) {
    }
    
    @Override
    public String getLivingSound() {
        // While hanging, three calls in four return no sound.
        if(this.isSheared() && this.random.nextInt(4) != 0) {
            return null;
        }
        return CipherCodec.decodeXor("");
    }
    
    @Override
    public void fall(final float arg0) {
    }
    
    @Override
    public void tick() {
        super.tick();
        if(this.isSheared()) {
            final double n = 0.0;
            this.motionZ = n;
            this.motionY = n;
            this.motionX = n;
            // Pins the height to the next whole block level minus yOffset, which keeps a hanging
            // mob fixed.
            this.posY = MathHelper.floor(this.posY) + 1.0 - this.yOffset;
        }
        else {
            final WanderingMob wanderingMob = this;
            wanderingMob.motionY *= 0.6000000238418579;
        }
    }
    
    @Override
    public void writeEntityToNBT(final CompoundTag arg0) {
        super.writeEntityToNBT(arg0);
        arg0.setByte(StringHelper.decodeXor(""), this.dataWatcher.getByte(16));
    }
    
    public void setSheared(final boolean arg0) {
        final byte b = this.dataWatcher.getByte(16);
        if(arg0) {
            this.dataWatcher.setByte(16, (byte) (b | 0x1));
        }
        else {
            this.dataWatcher.setByte(16, (byte) (b & 0xFFFFFFFE));
        }
    }
    
    @Override
    public void collideWithNearbyEntities() {
    }
    
    @Override
    public boolean attackEntityFrom(final DamageSource arg0, final float arg1) {
        if(this.isInvulnerable()) {
            return false;
        }
        // Only the server side drops a hanging mob when it is hit; the damage itself still goes to
        // the superclass.
        if(!this.world.isRemote && this.isSheared()) {
            this.setSheared(false);
        }
        return super.attackEntityFrom(arg0, arg1);
    }
    
    @Override
    public void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(6.0);
    }
    
    @Override
    public void entityInit() {
        super.entityInit();
        this.dataWatcher.addObject(16, new Byte((byte) 0));
    }
    
    @Override
    public float getEyeHeight() {
        return super.getEyeHeight() * 0.95f;
    }
    
    @Override
    public void updateFallState(final double n, final boolean b) {
    }
    
    @Override
    public boolean isAiEnabled() {
        return true;
    }
    
    @Override
    public boolean canBreatheUnderwater() {
        return false;
    }
    
    @Override
    public String getDeathSound() {
        return CipherCodec.decodeXor("");
    }
    
    @Override
    public boolean canBePushed() {
        return false;
    }
    
    @Override
    public void updateAiTasks() {
    	super.updateAiTasks();
        if(this.isSheared()) {
            // Checks the block directly above; once it is empty there is nothing to hang from and
            // the mob starts flying.
            if(this.world.getBlock(MathHelper.floor(this.posX), (int) this.posY + 1, MathHelper.floor(this.posZ)).isEmpty()) {
                this.setSheared(false);
                this.world.playAuxEffect((PlayerEntity3)null, 1015, (int)this.posX, (int)this.posY, (int)this.posZ, 0);
            }
            else {
                if(this.random.nextInt(200) == 0) {
                    this.headYaw = (float)this.random.nextInt(360);
                }
                // A player within 4 blocks also starts it flying.
                if(this.world.getClosestPlayerToEntity(this, 4.0) != null) {
                    this.setSheared(false);
                    this.world.playAuxEffect((PlayerEntity3)null, 1015, (int)this.posX, (int)this.posY, (int)this.posZ, 0);
                }
            }
        }
        else {
            if(this.targetPoint != null && (!this.world.isBlockLoaded(this.targetPoint.x, this.targetPoint.y, this.targetPoint.z) || this.targetPoint.y < 1)) {
                this.targetPoint = null;
            }
            // A new target is picked when none exists, on a 1 in 30 chance, or when
            // getDistanceSquared to the current position is under 4.
            if(this.targetPoint == null || this.random.nextInt(30) == 0 || this.targetPoint.getDistanceSquared((int) this.posX, (int) this.posY, (int) this.posZ) < 4.0f) {
                // Offsets run from -6 to 6 on x and z and from -2 to 3 on y.
                this.targetPoint = new BlockPosition2((int) this.posX + this.random.nextInt(7) - this.random.nextInt(7), (int) this.posY + this.random.nextInt(6) - 2, (int) this.posZ + this.random.nextInt(7) - this.random.nextInt(7));
            }
            double n = this.targetPoint.x + 0.5 - this.posX;
            double n2 = this.targetPoint.y + 0.1 - this.posY;
            double n3 = this.targetPoint.z + 0.5 - this.posZ;
            // Each axis moves 10% of the way toward a fixed speed in the target's direction:
            // starting from motionX 0 with a target in +x, one step gives 0.05.
            this.motionX += (Math.signum(n) * 0.5 - this.motionX) * 0.10000000149011612;
            this.motionY += (Math.signum(n2) * 0.699999988079071 - this.motionY) * 0.10000000149011612;
            this.motionZ += (Math.signum(n3) * 0.5 - this.motionZ) * 0.10000000149011612;
            // Turns the yaw toward the motion direction, using the atan2 angle in degrees shifted
            // by 90 and wrapped by MathHelper.wrapDegreesFloat before it is added.
            final float n4 = MathHelper.wrapDegreesFloat((float) (Math.atan2(this.motionZ, this.motionX) * 180.0 / 3.141592653589793) - 90.0f - this.rotationYaw);
            this.moveForward = 0.5f;
            this.rotationYaw += n4;
            // A 1 in 100 chance per call to hang again, but only beneath a non-empty block.
            if(this.random.nextInt(100) == 0 && !this.world.getBlock(MathHelper.floor(this.posX), (int) this.posY + 1, MathHelper.floor(this.posZ)).isEmpty()) {
                this.setSheared(true);
            }
        }
    }
    
    @Override
    public boolean isPushedByWater() {
        return true;
    }
    
    @Override
    public float getSoundVolume() {
        return 0.1f;
    }
    
    @Override
    public String getHurtSound() {
        return StringHelper.decodeXor("");
    }
    
    @Override
    public void readEntityFromNBT(final CompoundTag arg0) {
        super.readEntityFromNBT(arg0);
        // Restores the whole byte that writeEntityToNBT stored, so bit 0 survives saving.
        this.dataWatcher.setByte(16, arg0.getByte(CipherCodec.decodeXor("")));
    }

    // hanging upside down from a block (the flag isSheared reads)
    public boolean getIsSnowy() {
        return this.isSheared();
    }
}
