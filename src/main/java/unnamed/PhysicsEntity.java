/*
 * A projectile base class. The mob constructor launches it from the mob's eye along its look
 * direction. Each tick it traces blocks and, when the world is not remote, nearby entities along
 * its current motion, and calls onImpact on the nearest hit. It then moves, turns toward its
 * motion, slows by drag and falls by getFrictionFactor. While onGround is set and the block at the
 * stuck coordinates still matches material, it stays put and is removed after 1200 ticks. The
 * owning mob is kept both by reference and by name, so it can be found again after an NBT reload.
 */
package unnamed;

import java.util.List;

public abstract class PhysicsEntity extends Entity implements ArcRenderer {

    private int stuckX;
    private int stuckY;
    private int stuckZ;
    private BlockBase material;
    public boolean onGround;
    public int hurtTime;
    private int ticksSinceStart;
    private int idleTicks;
    private Mob mob;
    private static final String EMPTY_STRING = "";
    private String customName;

    /**
     * Called from tick with the nearest block or entity hit. Subclasses decide what the hit does.
     */
    public abstract void onImpact(RenderSettings hit);

    /**
     * Added to the launch pitch only when computing vertical motion; 0 leaves the aim unchanged.
     */
    public float getJumpOffset() {
        return 0.0F;
    }

    @Override
    public void readEntityFromNBT(CompoundTag tag) {
        this.stuckX = tag.getShort(CipherCodec.decodeXor(EMPTY_STRING));
        this.stuckY = tag.getShort(MouseHelper.decode(EMPTY_STRING));
        this.stuckZ = tag.getShort(CipherCodec.decodeXor(EMPTY_STRING));
        // Bytes are masked with 255 so stored values 128..255 come back as positive ints.
        this.material = BlockBase.fromId(tag.getByte(MouseHelper.decode(EMPTY_STRING)) & 255);
        this.hurtTime = tag.getByte(CipherCodec.decodeXor(EMPTY_STRING)) & 255;
        this.onGround = tag.getByte(MouseHelper.decode(EMPTY_STRING)) == 1;
        this.customName = tag.getString(CipherCodec.decodeXor(EMPTY_STRING));
        // An empty saved name becomes null, so getTrackedMob skips the player lookup.
        if(this.customName != null && this.customName.length() == 0) {
            this.customName = null;
        }

    }

    @Override
    public void writeEntityToNBT(CompoundTag tag) {
        tag.putShort(MouseHelper.decode(EMPTY_STRING), (short)this.stuckX);
        tag.putShort(CipherCodec.decodeXor(EMPTY_STRING), (short)this.stuckY);
        tag.putShort(MouseHelper.decode(EMPTY_STRING), (short)this.stuckZ);
        tag.putByte(CipherCodec.decodeXor(EMPTY_STRING), (byte) BlockBase.getShapeOf(this.material));
        tag.putByte(MouseHelper.decode(EMPTY_STRING), (byte)this.hurtTime);
        tag.putByte(CipherCodec.decodeXor(EMPTY_STRING), (byte)(this.onGround?1:0));
        // If no name is saved and the owner is a PlayerEntity3, the owner's name is stored so
        // getTrackedMob can restore the reference after reload.
        if((this.customName == null || this.customName.length() == 0) && this.mob != null && this.mob instanceof PlayerEntity3) {
            this.customName = this.mob.getName();
        }

        // A null name is written as the empty string, which readEntityFromNBT turns back into
        // null.
        tag.putString(MouseHelper.decode(EMPTY_STRING), this.customName == null? EMPTY_STRING:this.customName);
    }

    /**
     * Subtracted from motionY at the end of every tick, after drag, as the downward pull; the
     * default is 0.03 per tick.
     */
    public float getFrictionFactor() {
        return 0.03F;
    }

    @Override
    public void entityInit() {}

    /**
     * Resolves the owner lazily. When only the name is known, it asks the world for the player
     * with that name and caches the result; it stays null if no such player is found.
     */
    public Mob getTrackedMob() {
        if(this.mob == null && this.customName != null && this.customName.length() > 0) {
            this.mob = this.world.getPlayerEntityByName(this.customName);
        }

        return this.mob;
    }

    public Mob getThrower() {
        return this.getTrackedMob();
    }

    public Mob getSourceEntity() {
        return this.getTrackedMob();
    }

    public Mob getAnchor() {
        return this.getTrackedMob();
    }

    public float getProjectileSpeed() {
        return 1.5F;
    }

    @Override
    public float getShadowSize() {
        return 0.0F;
    }

    /**
     * Returns true when the squared distance is below (average edge × 4 × 64)². For a box with all
     * edges 0.25 that is 64², so the limit is 4096.
     */
    @Override
    public boolean isFarFrom(double distanceSq) {
        double threshold = this.boundingBox.getAverageEdgeLength() * 4.0D;
        threshold *= 64.0D;
        return distanceSq < threshold * threshold;
    }

    @Override
    public void setVelocity(double motionX, double motionY, double motionZ) {
        this.motionX = motionX;
        this.motionY = motionY;
        this.motionZ = motionZ;
        // Angles are derived only while both previous angles are still 0, so an entity that is
        // already aimed keeps its rotation. Motion (1, 0, 1) gives yaw 45 and pitch 0.
        if(this.prevRotationPitch == 0.0F && this.prevRotationYaw == 0.0F) {
            float horizontal = MathHelper.sqrt(motionX * motionX + motionZ * motionZ);
            this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(motionX, motionZ) * 180.0D / 3.141592653589793D);
            this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(motionY, (double)horizontal) * 180.0D / 3.141592653589793D);
        }

    }

    @Override
    public void tick() {
        // The start position is saved before super.tick and before any movement, so prevPos holds
        // where this tick began.
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        super.tick();
        if(this.hurtTime > 0) {
            --this.hurtTime;
        }

        if(this.onGround) {
            // While still lodged, it counts idle ticks, removes itself at 1200 and skips all
            // movement and collision.
            if(this.world.getBlockId(this.stuckX, this.stuckY, this.stuckZ) == this.material) {
                ++this.idleTicks;
                if(this.idleTicks == 1200) {
                    this.setDead();
                }

                return;
            }

            // The block has changed, so the entity is freed. Each motion axis is cut to a random
            // 0..20% of its value, and both counters restart.
            this.onGround = false;
            this.motionX *= (double)(this.random.nextFloat() * 0.2F);
            this.motionY *= (double)(this.random.nextFloat() * 0.2F);
            this.motionZ *= (double)(this.random.nextFloat() * 0.2F);
            this.idleTicks = 0;
            this.ticksSinceStart = 0;
        } else {
            // Counts ticks in flight. The owner is ignored as a target until this reaches 5, so
            // the projectile does not hit its own launcher.
            ++this.ticksSinceStart;
        }

        Vec3 start = Vec3.of(this.posX, this.posY, this.posZ);
        Vec3 end = Vec3.of(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
        RenderSettings hit = this.world.rayTraceBlocks(start, end);
        // the raycast may have changed the vectors, so build them again
        start = Vec3.of(this.posX, this.posY, this.posZ);
        end = Vec3.of(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
        // A block hit shortens the segment to the hit point, so only entities in front of the
        // block can be chosen.
        if(hit != null) {
            end = Vec3.of(hit.color.x, hit.color.y, hit.color.z);
        }

        if(!this.world.isRemote) {
            Entity entity = null;
            // Candidates come from the bounding box stretched by this tick's motion and grown by 1
            // on each side.
            List entities = this.world.getEntitiesInBox(this, this.boundingBox.stretch(this.motionX, this.motionY, this.motionZ).expand(1.0D, 1.0D, 1.0D));
            double closestDistance = 0.0D;
            Mob owner = this.getTrackedMob();

            RenderSettings mop;
            double distance;
            for (Object entity1 : entities) {
                Entity candidate = (Entity) entity1;
                if (candidate.canBeCollidedWith() && (candidate != owner || this.ticksSinceStart >= 5)) {
                    float margin = 0.3F;
                    // Each candidate's box is grown by 0.3 on every side before the segment is
                    // traced against it.
                    mop = candidate.boundingBox.expand(margin, margin, margin).rayTrace(start, end);
                    if (mop != null) {
                        distance = start.distanceTo(mop.color);
                        // A closestDistance of 0 means nothing has been found yet, so the first
                        // hit is taken and later ones must be nearer.
                        if (distance < closestDistance || closestDistance == 0.0D) {
                            entity = candidate;
                            closestDistance = distance;
                        }
                    }
                }
            }

            if(entity != null) {
                // An entity hit replaces any block hit.
                hit = new RenderSettings(entity);
            }
        }

        if(hit != null) {
            if(hit.anchor == Anchor.ANCHORED && this.world.getBlock(hit.tileX, hit.tileY, hit.tileZ) == KeywordTokens.tokT) {
                this.inPortal = true;
            } else {
                this.onImpact(hit);
            }
        }

        this.posX += this.motionX;
        this.posY += this.motionY;
        this.posZ += this.motionZ;
        float horizontalSpeed = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
        this.rotationYaw = (float)(Math.atan2(this.motionX, this.motionZ) * 180.0D / 3.141592653589793D);

        // Previous pitch and yaw are shifted by whole turns until the difference lies in [-180,
        // 180), so the blend below takes the short way round. For example, prevYaw 170 and yaw
        // -170 makes prevYaw -190.
        for(this.rotationPitch = (float)(Math.atan2(this.motionY, (double)horizontalSpeed) * 180.0D / 3.141592653589793D); this.rotationPitch - this.prevRotationPitch < -180.0F; this.prevRotationPitch -= 360.0F) {
            ;
        }

        while(this.rotationPitch - this.prevRotationPitch >= 180.0F) {
            this.prevRotationPitch += 360.0F;
        }

        while(this.rotationYaw - this.prevRotationYaw < -180.0F) {
            this.prevRotationYaw -= 360.0F;
        }

        while(this.rotationYaw - this.prevRotationYaw >= 180.0F) {
            this.prevRotationYaw += 360.0F;
        }

        // Rotation moves only 20% toward the motion direction each tick. Continuing the example,
        // yaw becomes -190 + 20 × 0.2 = -186.
        this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F;
        this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F;
        float drag = 0.99F;
        float friction = this.getFrictionFactor();
        // In water, four trail particles spawn a quarter of the motion behind the entity, and drag
        // strengthens from 0.99 to 0.8.
        if(this.isInWater()) {
            for(int i = 0; i < 4; ++i) {
                float step = 0.25F;
                this.world.spawnParticle(MouseHelper.decode(EMPTY_STRING), this.posX - this.motionX * (double)step, this.posY - this.motionY * (double)step, this.posZ - this.motionZ * (double)step, this.motionX, this.motionY, this.motionZ);
            }

            drag = 0.8F;
        }

        // Drag scales motion before the downward pull is applied. With the default factor, motionY
        // 0 becomes -0.03 after one tick.
        this.motionX *= (double)drag;
        this.motionY *= (double)drag;
        this.motionZ *= (double)drag;
        this.motionY -= (double)friction;
        this.setPosition(this.posX, this.posY, this.posZ);
    }

    /**
     * Each constructor starts the stuck coordinates at -1 on every axis and sizes the entity 0.25
     * by 0.25.
     */
    public PhysicsEntity(World world) {
        super(world);
        this.stuckX = -1;
        this.stuckY = -1;
        this.stuckZ = -1;
        this.idleTicks = 0;
        this.setSize(0.25F, 0.25F);
    }

    public PhysicsEntity(World world, double x, double y, double z) {
        super(world);
        this.stuckX = -1;
        this.stuckY = -1;
        this.stuckZ = -1;
        this.idleTicks = 0;
        this.setSize(0.25F, 0.25F);
        this.setPosition(x, y, z);
        this.fallDistance = 0.0F;
    }

    /**
     * Starts at the mob's eye height, offset 0.16 sideways along the yaw and 0.1 lower, with
     * motion along the mob's yaw and pitch.
     */
    public PhysicsEntity(World world, Mob mob) {
        super(world);
        this.stuckX = -1;
        this.stuckY = -1;
        this.stuckZ = -1;
        this.idleTicks = 0;
        this.mob = mob;
        this.setSize(0.25F, 0.25F);
        this.setPositionAndRotation(mob.posX, mob.posY + (double)mob.getEyeHeight(), mob.posZ, mob.rotationYaw, mob.rotationPitch);
        this.posX -= (double)(MathHelper.cosLookup(this.rotationYaw / 180.0F * 3.1415927F) * 0.16F);
        this.posY -= 0.10000000149011612D;
        this.posZ -= (double)(MathHelper.sinLookup(this.rotationYaw / 180.0F * 3.1415927F) * 0.16F);
        this.setPosition(this.posX, this.posY, this.posZ);
        this.fallDistance = 0.0F;
        // The 0.4 scale only sets the direction here, because drawArc normalises the vector before
        // applying getProjectileSpeed, which is 1.5 by default.
        float projectileSpeed = 0.4F;
        this.motionX = (double)(-MathHelper.sinLookup(this.rotationYaw / 180.0F * 3.1415927F) * MathHelper.cosLookup(this.rotationPitch / 180.0F * 3.1415927F) * projectileSpeed);
        this.motionZ = (double)(MathHelper.cosLookup(this.rotationYaw / 180.0F * 3.1415927F) * MathHelper.cosLookup(this.rotationPitch / 180.0F * 3.1415927F) * projectileSpeed);
        // getJumpOffset tilts only the vertical component.
        this.motionY = (double)(-MathHelper.sinLookup((this.rotationPitch + this.getJumpOffset()) / 180.0F * 3.1415927F) * projectileSpeed);
        this.drawArc(this.motionX, this.motionY, this.motionZ, this.getProjectileSpeed(), 1.0F);
    }

    /**
     * Normalises the direction, adds a Gaussian spread of 0.0075 × divergence per axis, then
     * scales by speed. It sets both current and previous angles, so the first tick does not blend
     * from an old rotation, and it resets idleTicks.
     */
    @Override
    public void drawArc(double dx, double dy, double dz, float speed, float divergence) {
        float totalVelocity = MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
        dx /= (double)totalVelocity;
        dy /= (double)totalVelocity;
        dz /= (double)totalVelocity;
        dx += this.random.nextGaussian() * 0.007499999832361937D * (double)divergence;
        dy += this.random.nextGaussian() * 0.007499999832361937D * (double)divergence;
        dz += this.random.nextGaussian() * 0.007499999832361937D * (double)divergence;
        dx *= (double)speed;
        dy *= (double)speed;
        dz *= (double)speed;
        this.motionX = dx;
        this.motionY = dy;
        this.motionZ = dz;
        float horizontal = MathHelper.sqrt(dx * dx + dz * dz);
        this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(dx, dz) * 180.0D / 3.141592653589793D);
        this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(dy, (double)horizontal) * 180.0D / 3.141592653589793D);
        this.idleTicks = 0;
    }
}
