/*
 * A small 0.25-sized entity that flies upward faster each tick and turns to face its direction of
 * travel. It plays a sound on its first tick and leaves client-side particles behind it. Once its
 * age passes maxAge, the server sends status 17 and removes it. An optional item stack sits in
 * data watcher slot 8, is saved and loaded with the age fields, and supplies the tag used by the
 * client effect on status 17.
 */
package unnamed;

public final class AnimalEntity extends Entity
{
    private int maxAge;
    private int age;
    private static final String EMPTY_STRING = "";

    @Override
    public void writeEntityToNBT(CompoundTag tag)
    {
        tag.setInt(StringPool.get(""), this.age);
        tag.setInt(TextPool.get(""), this.maxAge);
        ItemStack4 heart;
        // The stack is written only when slot 8 holds one, so an entity created without a tagged
        // parent saves just the two ages.
        if ((heart = this.dataWatcher.getWatchableItemStack(8)) != null)
        {
            CompoundTag heartStore = new CompoundTag();
            heart.writeToNBT(heartStore);
            tag.setTag(StringPool.get(""), heartStore);
        }
    }

	@Override
	public float getBrightness(float partialTicks)
	{
		return super.getBrightness(partialTicks);
	}
	
	/**
	 * Private bridge, because tick overrides the superclass tick and still has to run it.
	 */
	private void super$updateMovement()
	{
		super.tick();
	}
	
	@Override
	public void tick()
	{
		AnimalEntity entity = this;
		
		// The pre-move position is recorded as the previous position before any motion is applied.
		entity.prevPosX = entity.posX;
		entity.prevPosY = entity.posY;
		entity.prevPosZ = entity.posZ;
		
		entity.super$updateMovement();
		
		// Horizontal speed grows 15% and vertical speed gains 0.04 each tick, so the climb speeds
		// up; a motionY of 0.05 becomes 0.09, then 0.13.
		entity.motionX *= 1.15D;
		entity.motionZ *= 1.15D;
		entity.motionY += 0.04D;
		
		entity.moveEntity(entity.motionX, this.motionY, this.motionZ);
		
		// Yaw and pitch in degrees come from the velocity; motion x=0, z=1, y=1 gives yaw 0 and
		// pitch 45.
		float dxz = MathHelper.sqrt(entity.motionX * motionX + motionZ * motionZ);
		entity.rotationYaw = (float) (Math.atan2(entity.motionX, this.motionZ) * 180.0D / (Math.PI));
		
		entity.rotationPitch = (float) (Math.atan2(entity.motionY, dxz) * 180.0D / (Math.PI));
		
		// These loops shift the previous angle by 360 until the difference lies in [-180, 180), so
		// the blend below turns the short way; a previous 170 against a new -170 becomes -190, a
		// 20 degree step.
		while (entity.rotationPitch - this.prevRotationPitch < -180.0F)
		{
			entity = this;
			entity.prevRotationPitch -= 360.0F;
		}
		
		entity = this;
		
		while (entity.rotationPitch - this.prevRotationPitch >= 180.0F)
		{
			entity = this;
			entity.prevRotationPitch += 360.0F;
		}
		
		entity = this;
		while (entity.rotationYaw - this.prevRotationYaw < -180.0F)
		{
			entity = this;
			entity.prevRotationYaw -= 360.0F;
		}
		
		entity = this;
		
		while (entity.rotationYaw - this.prevRotationYaw >= 180.0F)
		{
			entity = this;
			entity.prevRotationYaw += 360.0F;
		}
		
		// Each tick covers 20% of the gap from the previous angle to the target, which smooths
		// turns.
		this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F;
		this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F;
		
		// Age is 0 only before the first increment, so the sound plays once, and not at all for a
		// loaded entity with a saved age above 0.
		if (this.age == 0)
        {
            this.world.playSoundAtEntity(this, TextPool.get(""), 3.0F, 1.0F);
        }

		++this.age;

        if (this.world.isRemote && this.age % 2 < 2)
        {
            this.world.spawnParticle(StringPool.get(""), this.posX, this.posY - 0.3D, this.posZ, this.rand.nextGaussian() * 0.05D, -this.motionY * 0.5D, this.rand.nextGaussian() * 0.05D);
        }

		// Server only: status 17 reaches handleStatusUpdate on clients, which spawn the effect
		// before the entity is gone.
		if (!this.world.isRemote && this.age > this.maxAge)
        {
            this.world.setEntityState(this, (byte)17);
            this.setDead();
        }
	}
	
	@Override
	public float getEyeHeight()
	{
		return 0.0F;
	}

	@Override
	public int getPackedLight(float partialTicks)
	{
		return super.getPackedLight(partialTicks);
	}

	@Override
	public boolean isInRange(double maxDist)
	{
		// True only when the argument is below 4096, that is 64 squared.
		if (maxDist < 64D * 64D)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void entityInit()
	{
		this.dataWatcher.addObjectByDataType(8, 5);
	}
	
	@Override
	public void setVelocity(double x, double y, double z)
	{
		motionX = x;
		motionY = y;
		motionZ = z;
		
		// Both previous angles at zero means no orientation yet, so current and previous snap
		// straight to the velocity direction and smoothing does not start from 0.
		if (prevRotationPitch == 0.0F && prevRotationYaw == 0.0F)
		{
			float dxz = MathHelper.sqrt(x * x + z * z);
				
			prevRotationYaw = rotationYaw = (float)(Math.atan2(x, z) * 180.0D / Math.PI);
			prevRotationPitch = rotationPitch = (float)(Math.atan2(y, dxz) * 180.0D / Math.PI);
		}
	}
	
	@Override
	public void handleStatusUpdate(byte index)
	{
        // The tag stays null when slot 8 is empty or the stack has no tag; the effect is spawned
        // either way.
        if (index == 17 && world.isRemote)
        {
            ItemStack4 stack = dataWatcher.getWatchableItemStack(8);
            CompoundTag tag = null;
            if (stack != null && stack.hasTagCompound())
            {
                tag = stack.getTagCompound().getCompoundTag(TextPool.get(""));
            }
            world.spawnParticle(posX, posY, posZ, motionX, motionY, motionZ, tag);
        }
		super.handleStatusUpdate(index);
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag)
	{
        age = tag.getInteger(StringPool.get(""));
        maxAge = tag.getInteger(TextPool.get(""));
        CompoundTag heartTag;
        ItemStack4 stack;
        // The watcher is updated only when the compound exists and loads into a stack.
        if ((heartTag = tag.getCompoundTag(StringPool.get(""))) != null && (stack = ItemStack4.loadItemStackFromNBT(heartTag)) != null)
        {
            dataWatcher.updateObject(8, stack);
        }
	}

    @Override
    public boolean canAttackWithItem()
    {
        return false;
    }
    
    public AnimalEntity(World world)
    {
        super(world);
        setSize(0.25F, 0.25F);
    }
    
    /**
     * The parent stack is stored in slot 8 only if it has a tag. A byte read from its nested
     * compound raises the lifetime base.
     */
    public AnimalEntity(World world, double x, double y, double z, ItemStack4 parent)
    {
        super(world);
        age = 0;
        setSize(0.25F, 0.25F);
        setPosition(x, y, z);
        fallDistance = 0.0F;
        int modAddage = 1;
        CompoundTag tag;
        if (parent != null && parent.hasTagCompound())
        {
            dataWatcher.updateObject(8, parent);
            if ((tag = parent.getTagCompound().getCompoundTag(StringPool.get(""))) != null)
            {
                modAddage += tag.getByte(TextPool.get(""));
            }
        }
        motionX = rand.nextGaussian() * 0.001D;
        motionZ = rand.nextGaussian() * 0.001D;
        motionY = 0.05D;
        // The result is 10*modAddage plus 0..5 plus 0..6; a byte of 2 gives modAddage 3 and a
        // maxAge of 30 to 41 ticks.
        maxAge = 10 * modAddage + rand.nextInt(6) + rand.nextInt(7);
    }

}
