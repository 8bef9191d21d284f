/*
 * Mob that wanders toward random points, hunts the nearest player and fires a Critter after
 * keeping that player in sight. onLivingUpdate drives it each tick: it re-picks a wander point,
 * nudges motion toward it when canReach finds a clear line, refreshes the target player, and
 * counts alertTicks up to a shot. It then mirrors alertTicks > 10 into watched byte 16, which
 * isAngry reads. strength is saved to NBT and copied into each projectile's variant.
 */
package unnamed;

public final class PathingMobEntity extends MovableEntity implements Spawnable {

    public PathingMobEntity(World world) {
        super(world);
        this.setSize(4.0F, 4.0F);
        this.isImmuneToFire = true;
        this.experienceValue = 5;
    }

    @Override
    public float getEyeHeight() {
        return 10.0F;
    }

    @Override
    public void writeEntityToNBT(CompoundTag nbttagcompound) {
        super.writeEntityToNBT(nbttagcompound);
        nbttagcompound.setInt(RegionCache2.unscramble(""), this.strength);
    }

    public boolean isAngry() {
        // Index 16 is registered as 0 in entityInit and updated on the server side in
        // onLivingUpdate, so clients see it through the data watcher.
        return this.dataWatcher.getWatchedByte(16) != 0;
    }

    @Override
    public String getAmbientSound() {
        return RegionCache2.unscramble("");
    }

    @Override
    public boolean attackEntityFrom(DamageSource damagesource, float f) {
        if (this.isInvulnerable()) {
            return false;
        } else {
            // A matching damage type coming from a player applies 1000 damage through the
            // superclass and awards the achievement. True is returned whatever the superclass
            // reported.
            if (WeightedRandom.decryptString("").equals(damagesource.getDamageType()) && damagesource.getEntity() instanceof PlayerEntity3) {
                super.attackEntityFrom(damagesource, 1000.0F);
                ((PlayerEntity3) damagesource.getEntity()).triggerAchievement(Keywords.enumNode);
                return true;
            } else {
                return super.attackEntityFrom(damagesource, f);
            }
        }
    }

    @Override
    public String getHurtSound() {
        return WeightedRandom.decryptString("");
    }

    @Override
    public String getDeathSound() {
        return WeightedRandom.decryptString("");
    }

    @Override
    public void readEntityFromNBT(CompoundTag nbttagcompound) {
        super.readEntityFromNBT(nbttagcompound);
        if (nbttagcompound.hasKeyOfType(RegionCache2.unscramble(""), 99)) {
            this.strength = nbttagcompound.getInt(WeightedRandom.decryptString(""));
        }

    }

    @Override
    public boolean canSpawnHere() {
        // The 1-in-20 roll comes first, so the superclass check runs only on that roll. Peaceful
        // difficulty always refuses.
        if (this.random.nextInt(20) == 0 && super.canSpawnHere() && this.world.difficulty != FilterFormat.PEACEFUL.getId()) {
            return true;
        }
        return false;
    }

    @Override
    public void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(10.0D);
    }

    /**
     * Moves a copy of the bounding box toward the target in unit steps, since each offset is the
     * delta divided by the distance d3, and fails on the first collision. For d3 = 5 the box moves
     * four times, to 1 through 4 units along the line.
     */
    private boolean canReach(double d, double d1, double d2, double d3) {
        double d4 = (this.targetX - this.posX) / d3;
        double d5 = (this.targetY - this.posY) / d3;
        double d6 = (this.targetZ - this.posZ) / d3;
        BoundingBox axisalignedbb = this.boundingBox.copy();

        for (int i = 1; (double) i < d3; ++i) {
            axisalignedbb.offset(d4, d5, d6);
            if (!this.world.getCollidingBoxes(this, axisalignedbb).isEmpty()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void entityInit() {
        super.entityInit();
        this.dataWatcher.addWatchedObject(16, (byte) 0);
    }

    @Override
    public void onLivingUpdate() {
        // The peaceful check marks the entity dead, but the rest of this tick still runs.
        if (!this.world.isRemote && this.world.difficulty == FilterFormat.PEACEFUL.getId()) {
            this.setDead();
        }

        this.despawnEntity();
        this.lastAlertTicks = this.alertTicks;
        double d = this.targetX - this.posX;
        double d1 = this.targetY - this.posY;
        double d2 = this.targetZ - this.posZ;
        double d3 = d * d + d1 * d1 + d2 * d2;
        // Re-picks the point when it is closer than 1 or farther than 60 (3600 squared). Each axis
        // lands within ±16 of the current position.
        if (d3 < 1.0D || d3 > 3600.0D) {
            this.targetX = this.posX + (double) ((this.random.nextFloat() * 2.0F - 1.0F) * 16.0F);
            this.targetY = this.posY + (double) ((this.random.nextFloat() * 2.0F - 1.0F) * 16.0F);
            this.targetZ = this.posZ + (double) ((this.random.nextFloat() * 2.0F - 1.0F) * 16.0F);
        }

        // The post-decrement enters this branch once the counter is already at or below zero, then
        // adds 2 to 6 ticks.
        if (this.wanderTicks-- <= 0) {
            this.wanderTicks += this.random.nextInt(5) + 2;
            double d4 = (double) MathHelper.sqrt(d3);
            if (this.canReach(this.targetX, this.targetY, this.targetZ, d4)) {
                // This is an impulse of length 0.1 along the unit vector toward the target.
                this.motionX += d / d4 * 0.1D;
                this.motionY += d1 / d4 * 0.1D;
                this.motionZ += d2 / d4 * 0.1D;
            } else {
                // A blocked path snaps the target onto the current position. That makes the next
                // distance below 1 and forces a fresh random point.
                this.targetX = this.posX;
                this.targetY = this.posY;
                this.targetZ = this.posZ;
            }
        }

        if (this.target != null && this.target.isDead) {
            this.target = null;
        }

        // Short-circuiting leaves pathTicks untouched while there is no target. The search
        // therefore runs every tick until a player within 100 is found, then repeats about every
        // 20 ticks.
        if (this.target == null || this.pathTicks-- <= 0) {
            this.target = this.world.getClosestPlayerToEntity(this, 100.0D);
            if (this.target != null) {
                this.pathTicks = 20;
            }
        }

        double d5 = 64.0D;
        PathingMobEntity targetAtNearest;
        // Compares the squared distance with 64 squared (4096), avoiding a square root.
        if (this.target != null && this.target.getDistanceSqToEntity(this) < d5 * d5) {
            double d6 = this.target.posX - this.posX;
            double d7 = this.target.boundingBox.minY + (double) (this.target.height / 2.0F) - (this.posY + (double) (this.height / 2.0F));
            double d8 = this.target.posZ - this.posZ;
            // Negated atan2(dx, dz), converted to degrees, turns body and head toward the target.
            this.rotationYaw = this.headYaw = -((float) Math.atan2(d6, d8)) * 180.0F / 3.1415927F;
            if (this.canSee(this.target)) {
                if (this.alertTicks == 10) {
                    this.world.playAuxEffect((PlayerEntity3) null, 1007, (int) this.posX, (int) this.posY, (int) this.posZ, 0);
                }

                ++this.alertTicks;
                if (this.alertTicks == 20) {
                    targetAtNearest = this;
                    this.world.playAuxEffect((PlayerEntity3) null, 1008, (int) this.posX, (int) this.posY, (int) this.posZ, 0);
                    Critter entitylargefireball = new Critter(this.world, this, d6, d7, d8);
                    entitylargefireball.variant = this.strength;
                    double d9 = 4.0D;
                    Vec3 vec3d = this.getLookVector(1.0F);
                    // The spawn point sits 4 units out along the horizontal look vector, at half
                    // the height plus 0.5.
                    entitylargefireball.posX = this.posX + vec3d.x * d9;
                    entitylargefireball.posY = this.posY + (double) (this.height / 2.0F) + 0.5D;
                    entitylargefireball.posZ = this.posZ + vec3d.z * d9;
                    this.world.spawnEntity(entitylargefireball);
                    // Resetting to -40 makes the next shot wait 60 ticks in sight, from -40 up to
                    // 20.
                    this.alertTicks = -40;
                }
            } else if (this.alertTicks > 0) {
                // Only a positive count decays when sight is lost, so a negative cooldown advances
                // only while the target is visible.
                --this.alertTicks;
            }
        } else {
            this.rotationYaw = this.headYaw = -((float) Math.atan2(this.motionX, this.motionZ)) * 180.0F / 3.1415927F;
            if (this.alertTicks > 0) {
                --this.alertTicks;
            }
        }

        targetAtNearest = this;
        if (!targetAtNearest.world.isRemote) {
            byte b0 = this.dataWatcher.getWatchedByte(16);
            // The byte is 1 while alertTicks is 11 through 20, and it is written only when it
            // differs from the watched value.
            byte b1 = (byte) (this.alertTicks > 10 ? 1 : 0);
            if (b0 != b1) {
                this.dataWatcher.setWatchedByte(16, b1);
            }
        }

    }

    @Override
    public int getMaxSpawnedInChunk() {
        return 1;
    }

    @Override
    public Item getDropItem() {
        return KeywordTokens2.booleanKeyword;
    }

    @Override
    public void dropLoot(boolean flag, int i) {
        // i widens both rolls: with i = 0 this drops 0–1 newKeyword and 0–2 booleanKeyword; with i
        // = 2 the maximums become 3 and 4.
        int j = this.random.nextInt(2) + this.random.nextInt(1 + i);

        int k;
        for (k = 0; k < j; ++k) {
            this.dropItem(KeywordTokens2.newKeyword, 1);
        }

        j = this.random.nextInt(3) + this.random.nextInt(1 + i);

        for (k = 0; k < j; ++k) {
            this.dropItem(KeywordTokens2.booleanKeyword, 1);
        }

    }
    /**
     * Copied into each spawned Critter's variant and kept through NBT; defaults to 1.
     */
    private int strength = 1;
    /**
     * Holds alertTicks as it stood at the start of the current tick.
     */
    public int lastAlertTicks;
    public int alertTicks;
    private Entity target;
    private int pathTicks;
    public int wanderTicks;
    /**
     * Current wander destination, re-picked in onLivingUpdate.
     */
    public double targetX;
    public double targetY;
    public double targetZ;
}
