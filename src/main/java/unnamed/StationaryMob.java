/*
 * A stationary entity that cannot be pushed, can be collided with and casts no shadow. On the
 * server, any hit while not invulnerable kills it and creates an explosion at its position. Each
 * tick it copies its position into the previous-position fields, counts up lifeTicks, pushes
 * spawnCount into data watcher slot 8 (registered in entityInit) and, in an EndDimension world,
 * places the anchor block at its floored block position if that block is missing. It saves and
 * loads no data of its own.
 */
package unnamed;

public final class StationaryMob extends Entity
{	
	public int spawnCount;
	private static final String tag = "";
	public int lifeTicks;
	
	@Override
	public boolean canBeCollidedWith() 
	{
		return true;
	}
	
	@Override
	public void entityInit()
	{
		dataWatcher.addObject(8, this.spawnCount);
	}
	
	public StationaryMob(World world, double x, double y, double z)
	{
		this(world);
		this.setPosition(x, y, z);
	}
	
	@Override
	public boolean attackEntityFrom(DamageSource source, float amount)
	{
		if (this.isInvulnerable())
		{
			return false;
		}
		else
		{
			if (!this.isDead && !this.world.isClient)
			{
				// Zeroing spawnCount makes the check below pass on every server-side hit, so a
				// single hit of any amount destroys it. The method returns true even when it is
				// already dead or runs on the client.
				this.spawnCount = 0;

				if (this.spawnCount <= 0)
				{
					this.setDead();

					if (!this.world.isClient)
					{
						this.world.createExplosion(null, this.posX, this.posY, this.posZ, 6.0F, true);
					}
				}
			}

			return true;
		}
	}
	
	@Override
	public float getShadowSize()
	{
		return 0.0F;
	}

	/**
	 * Writes subclass entity data to NBT.
	 */
	@Override
	public void writeEntityToNBT(CompoundTag tag) {}

	/**
	 * Reads subclass entity data from NBT.
	 */
	@Override
	public void readEntityFromNBT(CompoundTag tag) {}

	/**
	 * Called to update the entity's position/logic.
	 */
	@Override
	public void tick()
	{
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		this.lifeTicks++;
		
		this.dataWatcher.updateObject(8, this.spawnCount);

		// The floor rounds toward negative infinity, so a posX of -0.5 maps to block -1, not 0.
		int i = MathHelper.floor(this.posX);
		int j = MathHelper.floor(this.posY);
		int k = MathHelper.floor(this.posZ);

		// In the home dimension, keep the anchor block at this mob's position
		if ((this.world.provider instanceof EndDimension && this.world.getBlock(i, j, k) != KeywordTokens.anchorBlock))
		{
			this.world.setBlock(i, j, k, KeywordTokens.anchorBlock);
		}
	}

	/**
	 * Creates a stationary mob in the specified world.
	 */
	public StationaryMob(World world)
	{
		super(world);
		this.preventEntitySpawning = true;
		this.setSize(2.0F, 2.0F);
		// With a height of 2.0 this gives a yOffset of 1.0.
		this.yOffset = this.height / 2.0F;
		this.spawnCount = 5;
		// Each instance starts lifeTicks at a random value in [0, 100000) instead of 0.
		this.lifeTicks = random.nextInt(100000);
	}
	
	@Override
	public boolean canBePushed()
	{
		return false;
	}
}
