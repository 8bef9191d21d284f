/*
 * A rideable boat entity that floats, is steered by its rider, leaves a particle wake, and breaks
 * apart on a hard landing, a fast side impact or enough hits. Three synced values sit in
 * dataWatcher slots: 17 is a hit countdown, 18 a direction sign and 19 a hit total. entityInit
 * registers them, attacks raise them and tick decays them. setPositionAndRotation2 stores a target
 * and step count, and tick consumes them on a smoothing client; setVelocity saves the motion
 * restored whenever a new target is accepted. Every other tick runs full physics, with boat
 * pushing and rider cleanup on the server only.
 */
package unnamed;

import java.util.List;

public final class Boat extends Entity {

    private static final String EMPTY = "";

    /**
     * When true on a remote world, tick interpolates toward the stored target instead of
     * simulating, and setPositionAndRotation2 accepts every update.
     */
    private boolean smoothing;
    /**
     * Ticks of interpolation left; each tick covers 1/lerpSteps of the remaining gap, so the last
     * step lands exactly on the target.
     */
    private int lerpSteps;
    private double targetY;
    private double targetZ;
    private double targetX;
    /**
     * Scale for rider thrust, kept between 0.07 and 0.35 by tick.
     */
    private double maxSpeed;
    /**
     * Velocity from the last setVelocity call, copied back into motion whenever
     * setPositionAndRotation2 accepts a target.
     */
    private double resetMotionY;
    private double resetMotionZ;
    private double resetMotionX;
    private double targetPitch;
    private double targetYaw;

    public void setPaddleTime(float f) {
        dataWatcher.set(19, Float.valueOf(f));
    }

    public float getPaddleTime() {
        return dataWatcher.getFloat(19);
    }

    @Override
    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public void setSmoothing(boolean flag) {
        smoothing = flag;
    }

    /**
     * Adds yOffset, half the hull height set by the other constructor, to the given y, while the
     * previous position keeps the unraised y.
     */
    public Boat(World world, double d, double d1, double d2) {
        this(world);
        setPosition(d, d1 + (double) yOffset, d2);
        motionX = 0.0D;
        motionY = 0.0D;
        motionZ = 0.0D;
        prevPosX = d;
        prevPosY = d1;
        prevPosZ = d2;
    }

    public int getTimeSinceHit() {
        return dataWatcher.getInt(17);
    }

    @Override
    public void writeEntityToNBT(CompoundTag compound) {
    }

    @Override
    public void readEntityFromNBT(CompoundTag compound) {
    }

    @Override
    public boolean canBeCollidedWith() {
        // Once dead, a boat fails this check, so the push loop in other boats skips it.
        return !isDead;
    }

    public void setTimeSinceHit(int i) {
        dataWatcher.set(17, Integer.valueOf(i));
    }

    @Override
    public void updateFallState(double d1, boolean flag1) {
        int i = MathHelper.floor(posX);
        int j = MathHelper.floor(posY);
        int k = MathHelper.floor(posZ);
        // When flag1 is true, a fall over 3 breaks the boat on the server into 3 hullBlock items
        // and 2 sticks, and only such falls reset fallDistance here.
        if (flag1) {
            if (fallDistance > 3.0F) {
                fall(fallDistance);
                if (!world.isRemote && !isDead) {
                    setDead();
                    for (int i1 = 0; i1 < 3; i1++) {
                        dropItem(Item.getItemById(KeywordTokens.hullBlock), 1, 0.0F);
                    }

                    for (int j1 = 0; j1 < 2; j1++) {
                        dropItem(KeywordTokens2.stick, 1, 0.0F);
                    }
                }
                fallDistance = 0.0F;
            }
        } else if (world.getBlock(i, j - 1, k).getMaterial() != BlockSettings.liquid && d1 < 0.0D) {
            fallDistance -= d1;
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Both countdowns fall by one per tick and stop once they are no longer positive.
        if (getTimeSinceHit() > 0) {
            setTimeSinceHit(getTimeSinceHit() - 1);
        }
        if (getPaddleTime() > 0.0F) {
            setPaddleTime(getPaddleTime() - 1.0F);
        }
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        // fraction of the hull's height slices that are submerged
        byte byte0 = 5;
        double d = 0.0D;
        // Each of 5 slices spans a fifth of the box height, shifted down 0.125, and every slice
        // touching liquid adds 0.2, so d runs from 0 to 1; three wet slices give 0.6.
        for (int i = 0; i < byte0; i++) {
            double d7 = boundingBox.minY + ((boundingBox.maxY - boundingBox.minY) * (double) (i + 0)) / (double) byte0 - 0.125D;
            double d13 = boundingBox.minY + ((boundingBox.maxY - boundingBox.minY) * (double) (i + 1)) / (double) byte0 - 0.125D;
            BoundingBox boundingbox = BoundingBox.create(boundingBox.minX, d7, boundingBox.minZ, boundingBox.maxX, d13, boundingBox.maxZ);
            if (world.isMaterialInBox(boundingbox, BlockSettings.liquid)) {
                d += 1.0D / (double) byte0;
            }
        }

        // Horizontal speed before this tick's move; it gates the wake, the speed ramp and the
        // crash check.
        double d2 = Math.sqrt(motionX * motionX + motionZ * motionZ);
        if (d2 > 0.26249999999999996D) {
            double d4 = Math.cos((((double) rotationYaw * 3.1415926535897931D) / 180D));
            double d6 = Math.sin((((double) rotationYaw * 3.1415926535897931D) / 180D));
            // The loop runs while i1 < 1 + d2 * 60, so d2 = 0.3 gives 19 particles; d11 spreads
            // them along the hull and d14 puts them 0.7 to either side.
            for (int i1 = 0; (double) i1 < 1.0D + d2 * 60D; i1++) {
                double d11 = random.nextFloat() * 2.0F - 1.0F;
                double d14 = (double)(random.nextInt(2) * 2 - 1) * 0.69999999999999996D;
                if (random.nextBoolean()) {
                    double d17 = posX - d4 * d11 * 0.8D + d6 * d14;
                    double d19 = posZ - d6 * d11 * 0.80000000000000004D - d4 * d14;
                    world.spawnParticle(ItemStack4.xorDecode(""), d17, posY - 0.125D, d19, motionX, motionY, motionZ);
                } else {
                    double d18 = (posX + d4 + d6 * d11 * 0.69999999999999996D);
                    double d20 = (posZ + d6 - d4 * d11 * 0.69999999999999996D);
                    world.spawnParticle(TextureLoader.decodeXorString(""), d18, posY - 0.125D, d20, motionX, motionY, motionZ);
                }
            }

        }
        if (world.isRemote && smoothing) {
            // interpolate towards the position last received from the server
            if (lerpSteps > 0) {
                // Moving 1/lerpSteps of the remaining gap each tick gives equal steps: a 0.9 gap
                // over 3 steps moves 0.3 per tick. Wrapping the yaw difference turns the boat the
                // short way, and the return skips all physics.
                double d3 = (posX + (targetX - posX) / (double) lerpSteps);
                double d5 = (posY + (targetY - posY) / (double) lerpSteps);
                double d8 = (posZ + (targetZ - posZ) / (double) lerpSteps);
                double d15 = MathHelper.wrapDegrees(targetYaw - rotationYaw);
                rotationYaw += d15 / (double) lerpSteps;
                rotationPitch += (targetPitch - rotationPitch) / (double) lerpSteps;
                lerpSteps--;
                setPosition(d3, d5, d8);
                setRotation(rotationYaw, rotationPitch);
                return;
            }
            // After interpolation ends, the boat coasts with setPosition, so no collision is
            // tested, using the same damping as the physics branch.
            setPosition(posX + motionX, posY + motionY, posZ + motionZ);
            if (onGround) {
                motionX *= 0.5D;
                motionY *= 0.5D;
                motionZ *= 0.5D;
            }
            motionX *= 0.99000000953674316D;
            motionY *= 0.94999998807907104D;
            motionZ *= 0.99000000953674316D;
        } else {
            // Partly submerged, vertical acceleration is 0.04 * (2d - 1): d = 0.2 gives -0.024 and
            // sinks, d = 0.8 gives +0.024, and d = 0.5 is neutral. Fully submerged, sinking is
            // halved and 0.007 lift is added.
            if (d < 1.0D) {
                double d9 = d * 2D - 1.0D;
                motionY += 0.03999999910593033D * d9;
            } else {
                if (motionY < 0.0D) {
                    motionY /= 2D;
                }
                motionY += 0.007000000216066837D;
            }
            if (riddenByEntity != null && (riddenByEntity instanceof Mob)) {
                Mob entityliving = (Mob) riddenByEntity;
                // Strafe swings the heading 90 degrees per unit, but thrust is scaled by
                // moveForward, so strafing alone adds nothing; maxSpeed 0.07 and moveForward 1 add
                // 0.0035 per tick.
                float f2 = (riddenByEntity.rotationYaw + (-entityliving.moveStrafe * 90F));
                motionX += -Math.sin(f2 * 3.1415927F / 180.0F) * maxSpeed * (double) entityliving.moveForward * 0.05000000074505806D;
                motionZ += Math.cos(f2 * 3.1415927F / 180.0F) * maxSpeed * (double) entityliving.moveForward * 0.05000000074505806D;
            }
            double d10 = Math.sqrt(motionX * motionX + motionZ * motionZ);
            // Speeds above 0.35 are scaled back while keeping direction: 0.5 is multiplied by 0.7.
            if (d10 > 0.34999999999999998D) {
                double d12 = 0.34999999999999998D / d10;
                motionX *= d12;
                motionZ *= d12;
                d10 = 0.34999999999999998D;
            }
            // While speeding up, maxSpeed closes 1/35 of its gap to 0.35, from 0.07 to 0.078;
            // otherwise it decays by 1/35 toward 0.07.
            if (d10 > d2 && maxSpeed < 0.34999999999999998D) {
                maxSpeed += (0.34999999999999998D - maxSpeed) / 35D;
                if (maxSpeed > 0.34999999999999998D) {
                    maxSpeed = 0.34999999999999998D;
                }
            } else {
                maxSpeed -= (maxSpeed - 0.070000000000000007D) / 35D;
                if (maxSpeed < 0.070000000000000007D) {
                    maxSpeed = 0.070000000000000007D;
                }
            }
            // clear or break certain blocks at the four corners of the hull
            for (int j1 = 0; j1 < 4; j1++) {
                // j1 % 2 and j1 / 2 choose offsets of -0.4 or +0.4 in x and z, giving four
                // corners, each checked at the floor of posY and one block above.
                int l1 = MathHelper.floor(posX + ((double) (j1 % 2) - 0.5D) * 0.80000000000000004D);
                int j2 = MathHelper.floor(posZ + ((double) (j1 / 2) - 0.5D) * 0.80000000000000004D);
                for (int j3 = 0; j3 < 2; j3++) {
                    int l3 = MathHelper.floor(posY) + j3;
                    BlockBase o1 = world.getBlock(l1, l3, j2);
                    if (o1 == KeywordTokens.clearableBlock) {
                        world.setBlockToAir(l1, l3, j2);
                        isCollidedHorizontally = false;
                    } else if (o1 == KeywordTokens.breakableBlock) {
                        world.destroyBlock(l1, l3, j2, true);
                        isCollidedHorizontally = false;
                    }
                }

            }

            // Touching the ground halves all motion before the move.
            if (onGround) {
                motionX *= 0.5D;
                motionY *= 0.5D;
                motionZ *= 0.5D;
            }
            moveEntity(motionX, motionY, motionZ);
            // The crash test uses d2, the speed at the start of the tick, so a boat that is only
            // now slowed by the clamp or the ground can still break; drops match the hard-landing
            // break.
            if (isCollidedHorizontally && d2 > 0.20000000000000001D) {
                if (!world.isRemote && !isDead) {
                    setDead();
                    for (int k1 = 0; k1 < 3; k1++) {
                        dropItem(Item.getItemById(KeywordTokens.hullBlock), 1, 0.0F);
                    }

                    for (int l2 = 0; l2 < 2; l2++) {
                        dropItem(KeywordTokens2.stick, 1, 0.0F);
                    }
                }
            } else {
                // Without a crash, horizontal motion keeps 0.99 and vertical motion keeps 0.95 per
                // tick.
                motionX *= 0.99000000953674316D;
                motionY *= 0.94999998807907104D;
                motionZ *= 0.99000000953674316D;
            }
            rotationPitch = 0.0F;
            double d16 = rotationYaw;
            double d21 = prevPosX - posX;
            double d22 = prevPosZ - posZ;
            // A heading is taken from atan2 of the displacement since the previous position only
            // if it moved more than about 0.032 blocks; the turn is capped at 20 degrees per tick,
            // so a 50 degree difference turns 20.
            if (d21 * d21 + d22 * d22 > 0.001D) {
                d16 = (float) ((Math.atan2(d22, d21) * 180D) / 3.141592653589793D);
            }
            double d23 = MathHelper.wrapDegrees(d16 - rotationYaw);
            if (d23 > 20D) {
                d23 = 20D;
            }
            if (d23 < -20D) {
                d23 = -20D;
            }
            rotationYaw += d23;
            setRotation(rotationYaw, rotationPitch);
            if (!world.isRemote) {
                // Nearby boats, found with the box widened 0.2 horizontally, get
                // applyEntityCollision from this one, skipping the rider and non-collidable
                // entities.
                List list = world.getEntitiesInBox(this, boundingBox.expand(0.20000000298023224D, 0.0D, 0.20000000298023224D));
                if (list != null && !list.isEmpty()) {
                    for (int i3 = 0; i3 < list.size(); i3++) {
                        Entity entity = (Entity) list.get(i3);
                        if (entity != riddenByEntity && entity.canBeCollidedWith() && (entity instanceof Boat)) {
                            entity.applyEntityCollision(this);
                        }
                    }

                }
                // Dropping a dead rider lets updateRiderPosition and interact stop treating it as
                // present.
                if (riddenByEntity != null && riddenByEntity.isDead) {
                    riddenByEntity = null;
                }
            }
        }
    }

    @Override
    public void performHurtAnimation() {
        // Flips the direction sign, restarts the 10-tick countdown and multiplies the hit total by
        // 11.
        setForwardDirection(-getForwardDirection());
        setTimeSinceHit(10);
        setPaddleTime(getPaddleTime() * 11F);
    }

    @Override
    public boolean canTriggerWalking() {
        return false;
    }

    public void setForwardDirection(int i) {
        dataWatcher.set(18, Integer.valueOf(i));
    }

    @Override
    public void updateRiderPosition() {
        if (riddenByEntity != null) {
            // Puts the rider 0.4 along the yaw direction, cos on x and sin on z, at the mounted
            // offset plus the rider's own y offset.
            double d = Math.cos(((double) rotationYaw * 3.1415926535897931D) / 180D) * 0.40000000000000002D;
            double d1 = Math.sin(((double) rotationYaw * 3.1415926535897931D) / 180D) * 0.40000000000000002D;
            riddenByEntity.setPosition(posX + d, posY + getMountedYOffset() + riddenByEntity.getYOffset(), posZ + d1);
        }
    }

    @Override
    public BoundingBox getCollisionBox(Entity entity) {
        return entity.boundingBox;
    }

    @Override
    public boolean attackEntityFrom(DamageSource damagesource, float f) {
        // Invulnerable boats report false; otherwise the result is always true, but only a live
        // server boat takes the hit.
        if (isInvulnerable()) {
            return false;
        }
        if (!world.isRemote && !isDead) {
            setForwardDirection(-getForwardDirection());
            setTimeSinceHit(10);
            setPaddleTime(getPaddleTime() + f * 10F);
            markVelocityChanged();
            // A creative-mode attacker breaks the boat at once with no drop; others break it once
            // the total passes 40, so one hit of 5 adds 50 and breaks it with a boat item dropped.
            boolean flag = (damagesource.getDamageEntity() instanceof PlayerEntity3) && ((PlayerEntity3) damagesource.getDamageEntity()).abilities.creativeMode;
            if ((flag) || getPaddleTime() > 40F) {
                if (riddenByEntity != null) {
                    riddenByEntity.mountEntity(this);
                }
                if (!flag) {
                    dropItem(KeywordTokens2.boat, 1, 0.0F);
                }
                setDead();
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public double getMountedYOffset() {
        return ((double) height * 0.0D) - 0.30000001192092896D;
    }

    @Override
    public float getEyeHeight() {
        return 0.0F;
    }

    public int getForwardDirection() {
        return dataWatcher.getInt(18);
    }

    @Override
    public void setPositionAndRotation2(double d, double d2, double d4,
            float f, float f1, int i) {
        // With smoothing, every update is taken and spread over i + 5 ticks; without it, moves
        // within 1 block (squared distance at most 1) are ignored and larger ones take 3 ticks.
        if (smoothing) {
            lerpSteps = i + 5;
        } else {
            double d3 = d - posX;
            double d5 = d2 - posY;
            double d6 = d4 - posZ;
            double d7 = d3 * d3 + d5 * d5 + d6 * d6;
            if (d7 <= 1.0D) {
                return;
            }
            lerpSteps = 3;
        }
        targetX = d;
        targetY = d2;
        targetZ = d4;
        targetYaw = (double) f;
        targetPitch = (double) f1;
        motionX = resetMotionX;
        motionY = resetMotionY;
        motionZ = resetMotionZ;
    }

    @Override
    public boolean canBePushed() {
        return true;
    }

    @Override
    public void setVelocity(double d, double d2, double d3) {
        // Also saved, so setPositionAndRotation2 can restore this velocity when it accepts a
        // target.
        motionX = resetMotionX = d;
        motionY = resetMotionY = d2;
        motionZ = resetMotionZ = d3;
    }

    @Override
    public boolean interact(PlayerEntity3 entityplayer) {
        // If another player rides, the interaction is refused but still reported as handled;
        // otherwise the server mounts the player.
        if (riddenByEntity != null && (riddenByEntity instanceof PlayerEntity3) && riddenByEntity != entityplayer) {
            return true;
        }
        if (!world.isRemote) {
            entityplayer.mountEntity(this);
        }
        return true;
    }

    @Override
    public void entityInit() {
        // Starts with countdown 0, direction 1 and hit total 0.
        dataWatcher.addObject(17, Integer.valueOf(0));
        dataWatcher.addObject(18, Integer.valueOf(1));
        dataWatcher.addObject(19, Float.valueOf(0.0F));
    }

    public Boat(World world) {
        super(world);
        smoothing = true;
        // maxSpeed starts at its floor of 0.07, and yOffset becomes half of the 0.6 height, which
        // is 0.3.
        maxSpeed = 0.070000000000000007D;
        preventEntitySpawning = true;
        setSize(1.5F, 0.6F);
        yOffset = height / 2.0F;
    }
}
