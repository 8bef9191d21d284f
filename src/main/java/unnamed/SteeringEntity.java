/*
 * A self-moving entity steered by a constant per-tick acceleration (x_velocity, y_velocity,
 * z_velocity). Each tick it ray-traces its motion step against blocks, then checks nearby
 * collidable entities against the same segment, and passes the nearest hit to the subclass's
 * applyEffect. It then moves, eases its yaw and pitch toward its motion direction, adds the
 * acceleration and applies friction. A block position and block, saved and restored through NBT,
 * can hold it idle until that block changes. Damage from a source entity redirects it, and a Mob
 * source becomes its anchor.
 */
package unnamed;

import java.util.List;

public abstract class SteeringEntity extends Entity
{
    /**
     * Block position watched while wandering; starts at -1 and is assigned only in
     * readEntityFromNBT.
     */
    private int targetX = -1;
    private int targetY = -1;
    private int targetZ = -1;
    /**
     * Block expected at the target position; while the block there is still this one, the idle
     * countdown keeps running.
     */
    private BlockBase dyeColor;
    private boolean wandering;
    /**
     * Ticks spent moving since the last idle stop; until it reaches 25 the anchor is left out of
     * entity hits.
     */
    private int retargetTimer;
    /**
     * Mob this entity belongs to; on the server this entity dies once the anchor is dead.
     */
    public Mob anchor;
    private int idleTicks;
    /**
     * Acceleration added to motion each tick; the constructors give it length 0.1.
     */
    public double x_velocity;
    public double y_velocity;
    public double z_velocity;
    
    public SteeringEntity(World world)
    {
        super(world);
        this.setSize(1.0F, 1.0F);
    }
    
    /**
     * Starts at the parent's position and rotation with zero motion. Gaussian noise (standard
     * deviation 0.4) is added to each axis of (x, y, z), then the vector is scaled to length 0.1;
     * without noise, (3, 0, 4) gives (0.06, 0, 0.08).
     */
    public SteeringEntity(World world, Mob parentEntity, double x, double y, double z)
    {
        super(world);
        this.anchor = parentEntity;
        this.setSize(1.0F, 1.0F);
        this.setPositionAndRotation(parentEntity.posX, parentEntity.posY, parentEntity.posZ, parentEntity.rotationYaw, parentEntity.rotationPitch);
        this.setPosition(this.posX, this.posY, this.posZ);
        this.fallDistance = 0.0F;
        this.motionX = this.motionY = this.motionZ = 0.0D;
        x += this.random.nextGaussian() * 0.4D;
        y += this.random.nextGaussian() * 0.4D;
        z += this.random.nextGaussian() * 0.4D;
        double v = (double) MathHelper.sqrt(x * x + y * y + z * z);
        this.x_velocity = x / v * 0.1D;
        this.y_velocity = y / v * 0.1D;
        this.z_velocity = z / v * 0.1D;
    }
    
    @Override
    public boolean canBeCollidedWith()
    {
        return true;
    }
    
    /**
     * Starts at the given point with its current rotation; (vx, vy, vz) is scaled to length 0.1
     * with no noise.
     */
    public SteeringEntity(World world, double x, double y, double z, double vx, double vy, double vz)
    {
        super(world);
        this.setSize(1.0F, 1.0F);
        this.setPositionAndRotation(x, y, z, this.rotationYaw, this.rotationPitch);
        this.setPosition(x, y, z);
        double v = (double) MathHelper.sqrt(vx * vx + vy * vy + vz * vz);
        this.x_velocity = vx / v * 0.1D;
        this.y_velocity = vy / v * 0.1D;
        this.z_velocity = vz / v * 0.1D;
    }
    
    @Override
    public void tick()
    {
        // Server side only: the entity dies when its anchor exists and is dead, or when no block
        // is loaded at its truncated position.
        if (!this.world.isRemote && (this.anchor != null && this.anchor.isDead || !this.world.blockExists((int)this.posX, (int)this.posY, (int)this.posZ)))
        {
            this.setDead();
        }
        else
        {
            super.tick();
            // Fire is reapplied every tick, so the entity keeps burning.
            this.setFire(1);
            if (this.wandering)
            {
                // While the block at the stored position is unchanged, stay put and despawn after 600 ticks
                BlockBase block = this.world.getBlock(this.targetX, this.targetY, this.targetZ);
                if (block == this.dyeColor)
                {
                    ++this.idleTicks;
                    if (this.idleTicks == 600)
                    {
                        this.setDead();
                    }
                    return;
                }
                
                // The block has changed, so idle mode ends, each motion component keeps a random
                // 0–20% of its value, and both counters restart.
                this.wandering = false;
                this.motionX *= (double)(this.random.nextFloat() * 0.2F);
                this.motionY *= (double)(this.random.nextFloat() * 0.2F);
                this.motionZ *= (double)(this.random.nextFloat() * 0.2F);
                this.idleTicks = 0;
                this.retargetTimer = 0;
            }
            else
            {
                ++this.retargetTimer;
            }
            
            // The segment for this tick ends at the block hit point if the ray trace finds one,
            // otherwise at the full motion step.
            Vec3 vec31 = Vec3.of(this.posX, this.posY, this.posZ);
            Vec3 vec3 = Vec3.of(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
            RenderSettings objectposition = this.world.rayTrace(vec31, vec3);
            Vec3 vec32 = Vec3.of(this.posX, this.posY, this.posZ);
            Vec3 vec33;
            if (objectposition != null)
            {
                vec33 = Vec3.of(objectposition.color.x, objectposition.color.y, objectposition.color.z);
            }
            else
            {
                vec33 = Vec3.of(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
            }
            
            Entity entity = null;
            // Candidates are taken from the bounding box stretched along the motion and grown by 1
            // on every side.
            List list = this.world.getEntitiesInBox(this, this.boundingBox.grow(this.motionX, this.motionY, this.motionZ).expand(1.0D, 1.0D, 1.0D));
            double d0 = 0.0D;
            
            for (int i = 0; i < list.size(); ++i)
            {
                Entity entity1 = (Entity)list.get(i);
                if (entity1.canBeCollidedWith() && (!entity1.isEntityEqual(this.anchor) || this.retargetTimer >= 25))
                {
                    float f = 0.3F;
                    // Each candidate's box is inflated by 0.3 before being intersected with the
                    // segment; the closest intercept wins, and d0 == 0 means no hit has been found
                    // yet.
                    BoundingBox axisalignedbb = entity1.boundingBox.expand((double)f, (double)f, (double)f);
                    RenderSettings objectposition1 = axisalignedbb.calculateIntercept(vec32, vec33);
                    if (objectposition1 != null)
                    {
                        double d1 = vec32.distanceTo(objectposition1.color);
                        if (d1 < d0 || d0 == 0.0D)
                        {
                            entity = entity1;
                            d0 = d1;
                        }
                    }
                }
            }
            
            // Because the segment already stops at any block hit, an entity found here lies before
            // that block and replaces it as the hit.
            if (entity != null)
            {
                objectposition = new RenderSettings(entity);
            }
            
            if (objectposition != null)
            {
                this.applyEffect(objectposition);
            }
            
            this.posX += this.motionX;
            this.posY += this.motionY;
            this.posZ += this.motionZ;
            float f2 = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
            this.rotationYaw = (float)(Math.atan2(this.motionZ, this.motionX) * 180.0D / Math.PI) + 90.0F;
            
            // These loops shift the previous angles by 360 until each difference lies in [-180,
            // 180), and the angles are then eased 20% toward the new direction. For example,
            // previous yaw 170 and new yaw -170 give a difference of -340, so the previous yaw
            // becomes -190 and the eased yaw is -186.
            for (this.rotationPitch = (float)(Math.atan2((double)f2, this.motionY) * 180.0D / Math.PI) - 90.0F; this.rotationPitch - this.prevRotationPitch < -180.0F; this.prevRotationPitch -= 360.0F) ;
            
            while (this.rotationPitch - this.prevRotationPitch >= 180.0F)
            {
                this.prevRotationPitch += 360.0F;
            }
            
            while (this.rotationYaw - this.prevRotationYaw < -180.0F)
            {
                this.prevRotationYaw -= 360.0F;
            }
            
            while (this.rotationYaw - this.prevRotationYaw >= 180.0F)
            {
                this.prevRotationYaw += 360.0F;
            }
            
            this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F;
            this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F;
            // Friction is 0.95 unless overridden; in water it becomes 0.8, and four particles are
            // spawned a quarter step behind.
            float f1 = this.getFrictionFactor();
            if (this.isInWater())
            {
                for (int j = 0; j < 4; ++j)
                {
                    float f3 = 0.25F;
                    this.world.spawnParticle(IntBounds.decodeText(""), this.posX - this.motionX * (double)f3, this.posY - this.motionY * (double)f3, this.posZ - this.motionZ * (double)f3, this.motionX, this.motionY, this.motionZ);
                }
                f1 = 0.8F;
            }
            
            // Acceleration is added before friction is applied, so motion m settles where m = (m +
            // a)·f, that is m = a·f/(1 − f); with a = 0.1 and f = 0.95 that is 1.9 per tick.
            this.motionX += this.x_velocity;
            this.motionY += this.y_velocity;
            this.motionZ += this.z_velocity;
            this.motionX *= (double) f1;
            this.motionY *= (double) f1;
            this.motionZ *= (double) f1;
            this.world.spawnParticle(TextureLoader.decodeXorString(""), this.posX, this.posY + 0.5D, this.posZ, 0.0D, 0.0D, 0.0D);
            this.setPosition(this.posX, this.posY, this.posZ);
        }
    }
    
    /**
     * Called at most once per tick, before the move, with either the nearest entity hit or the
     * block hit.
     */
    public abstract void applyEffect(RenderSettings hit);
    
    public float getFrictionFactor()
    {
        return 0.95F;
    }
    
    @Override
    public void entityInit()
    {
    }

    @Override
    public void writeEntityToNBT(CompoundTag compound)
    {
        // Coordinates are written as shorts and read back with getInt, so only values in
        // -32768..32767 come back unchanged.
        compound.putShort(IntBounds.decodeText(""), (short)this.targetX);
        compound.putShort(TextureLoader.decodeXorString(""), (short)this.targetY);
        compound.putShort(IntBounds.decodeText(""), (short)this.targetZ);
        // The block is written as a single byte; the read masks it with 0xFF so ids 0–255 come
        // back unsigned.
        compound.putByte(TextureLoader.decodeXorString(""), (byte)BlockBase.getShapeOf(this.dyeColor));
        compound.putByte(IntBounds.decodeText(""), (byte)(this.wandering ? 1 : 0));
        compound.put(TextureLoader.decodeXorString(""), this.newDoubleList(this.motionX, this.motionY, this.motionZ));
    }

    @Override
    public void readEntityFromNBT(CompoundTag compound)
    {
        this.targetX = compound.getInt(IntBounds.decodeText(""));
        this.targetY = compound.getInt(TextureLoader.decodeXorString(""));
        this.targetZ = compound.getInt(IntBounds.decodeText(""));
        this.dyeColor = BlockBase.fromId(compound.getByte(TextureLoader.decodeXorString("")) & 0xFF);
        this.wandering = compound.getByte(IntBounds.decodeText("")) == 1;
        // Motion is restored only from a list tag (type 9) of doubles (type 6); without that list
        // the entity is removed.
        if (compound.hasTagOfType(TextureLoader.decodeXorString(""), 9))
        {
            ListTag nbttaglist = compound.getList(IntBounds.decodeText(""), 6);
            this.motionX = nbttaglist.getDouble(0);
            this.motionY = nbttaglist.getDouble(1);
            this.motionZ = nbttaglist.getDouble(2);
        }
        else
        {
            this.setDead();
        }
    }
    
    @Override
    public boolean isInRangeToRender(double distanceSq)
    {
        // The render distance is 256 times the box size, compared squared: a box of size 1 renders
        // while distanceSq < 65536.
        double d0 = this.boundingBox.getSize() * 4.0D;
        d0 *= 64.0D;
        return distanceSq < d0 * d0;
    }
    
    @Override
    public float getCollisionBorderSize()
    {
        return 1.0F;
    }
    
    @Override
    public int getPackedLight(float renderPartialTicks)
    {
        // The same packed light value is returned regardless of partial ticks or surroundings.
        return 15728880;
    }
    
    @Override
    public float getBrightness(float f)
    {
        return 1.0F;
    }
    
    /**
     * The velocity is marked changed for any hit that isn't blocked by invulnerability. When there
     * is a source entity, motion is set to its look vector, the acceleration is set to a tenth of
     * that, a Mob source becomes the anchor, and the method returns true. Without a source entity
     * it returns false.
     */
    @Override
    public boolean attackEntityFrom(DamageSource damagesource, float f)
    {
        if (this.isInvulnerable())
        {
            return false;
        }
        this.markVelocityChanged();
        if (damagesource.getSourceEntity() != null)
        {
            Vec3 vec3 = damagesource.getSourceEntity().getLookVec();
            if (vec3 != null)
            {
                this.motionX = vec3.x;
                this.motionY = vec3.y;
                this.motionZ = vec3.z;
                this.x_velocity = this.motionX * 0.1D;
                this.y_velocity = this.motionY * 0.1D;
                this.z_velocity = this.motionZ * 0.1D;
            }
            
            if (damagesource.getSourceEntity() instanceof Mob)
            {
                this.anchor = (Mob)damagesource.getSourceEntity();
            }
            
            return true;
        }
        return false;
    }

    @Override
    public float getShadowSize()
    {
        return 0.0F;
    }
}
