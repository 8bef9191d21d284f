/*
 * A mob that targets the nearest player once that player has looked straight at it on six
 * consecutive target searches, and that relocates instantly through tryMoveTo, leaving a particle
 * trail and playing sounds. Data watcher slots 16, 17 and 18 hold the carried block id, the
 * carried block metadata and the visible aggressive flag. The private aggressive field is kept
 * apart from slot 18: while it is false, slot 18 clears by chance. Each AI tick it handles water
 * damage, block pick-up and placement when a game rule is on, daylight and liquid escapes, and
 * target distance, then runs the superclass AI tick last.
 */
package unnamed;

import java.util.UUID;

public final class WanderingCreature extends MobEntity
{
	/**
	 * Counts consecutive findTarget calls in which the closest player passes isValidTarget. Any
	 * failed check resets it to 0.
	 */
	private int hitCounter;
	/**
	 * A modifier that updateAITick adds to the max-health attribute while an attack target is set.
	 */
	private static final PlayerProfile attackSound;
	private static final UUID speedModifierId;
	
	private boolean aggressive;
	private int farTicks;
	/**
	 * Holds the previous tick's attackTarget, so the modifier is changed only when the target
	 * changes.
	 */
	private Entity lastTarget;
	
	private static boolean [] targetBlocks;
	private static final String EMPTY_TEXT = "";
	
	static
	{
		// UUID.fromString throws IllegalArgumentException if the decoded text is not in UUID form,
		// which would fail class initialization.
		speedModifierId = UUID.fromString(SettingsData.decodeString(EMPTY_TEXT));
		attackSound = new PlayerProfile(speedModifierId, ScrollList.decodeString(EMPTY_TEXT), 6.199999809265137, 0).setVisible(false);
		
		// Blocks this mob is able to pick up
		targetBlocks = new boolean[256];
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.newKeyword)] = true;
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.secondCarriable)] = true;
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.thirdCarriable)] = true;
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.fourthCarriable)] = true;
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.staticKeyword)] = true;
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.sixthCarriable)] = true;
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.breakKeyword)] = true;
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.whileKeyword)] = true;
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.ninthCarriable)] = true;
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.tenthCarriable)] = true;
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.eleventhCarriable)] = true;
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.maskBlock)] = true;
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.thirteenthCarriable)] = true;
		targetBlocks[BlockBase.getShapeOf(KeywordTokens.forKeyword)] = true;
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
			// Slot 18 is set on every non-invulnerable hit, including the projectile case that
			// then relocates.
			this.setAggressive(true);
			
			if (source instanceof ResourceLinkNode && source.getTarget() instanceof PlayerEntity3)
			{
				this.aggressive = true;
			}
			
			// Projectiles do no damage: the mob makes up to 64 random relocation attempts and
			// returns true on the first success, or false if all 64 fail.
			if (source.isProjectile())
			{
				this.aggressive = false;
				
				for (int i = 0; i < 64; ++i)
				{
					if (this.wanderRandomly())
					{
						return true;
					}
				}
				
				return false;
			}
			else
			{
				return super.attackEntityFrom(source, amount);
			}
		}
	}
	
	/**
	 * Returns one of two decoded strings, depending on whether this mob is
	 * aggressive.
	 */
	@Override
	public String getAmbientSound()
	{
		return isAggressive() ? ScrollList.decodeString(EMPTY_TEXT) : SettingsData.decodeString(EMPTY_TEXT);
	}
	
	/**
	 * Set whether this wandering mob should be aggressive.
	 */
	public void setAggressive(boolean value)
	{
		dataWatcher.setByte(18, (byte) (value ? 1 : 0));
	}
	
	@Override
	public String getHurtSound()
	{
		return ScrollList.decodeString(EMPTY_TEXT);
	}
	
	@Override
	public void entityInit()
	{
		super.entityInit();
		// All three slots start as byte 0, so a new mob is not aggressive and carries variant 0.
		dataWatcher.addObject(16, new Byte((byte) 0));
		dataWatcher.addObject(17, new Byte((byte) 0));
		dataWatcher.addObject(18, new Byte((byte) 0));
	}
	
	/**
	 * Whether the player is looking straight at this mob and can see it,
	 * unless the player wears the mask block's item.
	 */
	private boolean isValidTarget(PlayerEntity3 player)
	{
		ItemStack4 stack;
		
		if ((stack = player.inventory.armorInventory[3]) != null && stack.getItem() == Item.getById(KeywordTokens.maskBlock))
		{
			return false;
		}
		else
		{
			// The mob is a target when the cosine between the look vector and the unit vector to
			// the mob's middle exceeds 1 - 0.025/d. At d = 5 the limit is 0.995, and at d = 25 it
			// is 0.999, so farther mobs need a more exact look.
			Vec3 look = player.getLookVector(1.0F).normalize();
			Vec3 self = Vec3.of(this.posX - player.posX, this.boundingBox.minY +
					this.height / 2.0F - (player.posY + player.getEyeHeight()), this.posZ - player.posZ);
			double d = self.length();
			self = self.normalize();
			double dot = look.dot(self);
			
			return dot > 1.0 - 0.025 / d && player.canSee(this);
		}
	}
	
	public void setVariant(int value)
	{
		// The value is masked to 0..255 and then cast to a byte, so 200 is stored as -56, and
		// getVariant returns -56.
		dataWatcher.setByte(17, (byte) (value & 255));
	}
	
	@Override
	public Item getDropItem()
	{
		return Items.creatureDrop;
	}
	
	/**
	 * Main AI tick.
	 */
	@Override
	public void updateAITick()
	{
		if (this.isInWater())
		{
			// A drown source is not a projectile, so this goes through the superclass path, and it
			// also sets slot 18.
			this.attackEntityFrom(DamageSource.drown, 1.0F);
		}
		
		EntityManager manager;
		
		if (this.lastTarget != this.attackTarget)
		{
			manager = this.getAttribute(Attributes.MAX_HEALTH);
			// Removing the modifier before adding it keeps it from being applied twice when one
			// target replaces another.
			manager.removeModifier(attackSound);
			
			if (this.attackTarget != null)
			{
				manager.addModifier(attackSound);
			}
		}
		
		this.lastTarget = this.attackTarget;
		int i, i1, i2;
		BlockBase block;
		
		// Block carrying runs only on the server and only while the game rule named by the decoded
		// string is true.
		if (!this.world.isClient && this.world.getGameRules().getBoolean(SettingsData.decodeString(EMPTY_TEXT)))
		{
			if (this.getVariantBlock().getMaterial() == Blocks.emptyMaterial)
			{
				// Not carrying anything: try to pick up a nearby block
				if (this.random.nextInt(20) == 0)
				{
					i = MathHelper.floor(this.posX - 2.0 + this.random.nextDouble() * 4.0);
					i1 = MathHelper.floor(this.posY + this.random.nextDouble() * 3.0);
					i2 = MathHelper.floor(this.posZ - 2.0 + this.random.nextDouble() * 4.0);
					block = this.world.getBlock(i, i1, i2);
					
					if (targetBlocks[BlockBase.getShapeOf(block)])
					{
						this.setVariantBlock(block);
						this.setVariant(this.world.getBlockMetadata(i, i1, i2));
						this.world.setBlock(i, i1, i2, KeywordTokens.air);
					}
				}
			}
			else if (this.random.nextInt(2000) == 0)
			{
				// Carrying a block: try to put it down on solid ground
				i = MathHelper.floor(this.posX - 1.0 + this.random.nextDouble() * 2.0);
				i1 = MathHelper.floor(this.posY + this.random.nextDouble() * 2.0);
				i2 = MathHelper.floor(this.posZ - 1.0 + this.random.nextDouble() * 2.0);
				block = this.world.getBlock(i, i1, i2);
				BlockBase below = this.world.getBlock(i, i1 - 1, i2);
				
				// This runs on a 1-in-2000 chance per tick, sampling within ±1 horizontally and up
				// to 2 blocks up. The block is placed only into an empty cell above a non-empty
				// block that renders as a normal block, using flag 3, after which the carried
				// block is reset to air.
				if (block.getMaterial() == Blocks.emptyMaterial && below.getMaterial() != Blocks.emptyMaterial && below.renderAsNormalBlock())
				{
					this.world.setBlock(i, i1, i2, this.getVariantBlock(), this.getVariant(), 3);
					this.setVariantBlock(KeywordTokens.air);
				}
			}
		}
		
		// Two particles per tick are spawned on both client and server.
		for (i1 = 0; i1 < 2; ++i1)
		{
			this.world.spawnParticle(ScrollList.decodeString(EMPTY_TEXT), this.posX + (this.random.nextDouble() - 0.5) * this.width,
					this.posY + this.random.nextDouble() * this.height - 0.25, this.posZ + (this.random.nextDouble() - 0.5) *
							this.width, (this.random.nextDouble() - 0.5) * 2.0, -this.random.nextDouble(), (this.random.nextDouble() -
									0.5) * 2.0);
		}
		
		float f;
		
		// The chance per tick is (f - 0.4) * 2 / 30. At full brightness (f = 1.0) that is 1.2/30,
		// or 4%. At f = 0.5 it is about 0.67%.
		if (this.world.isDaytime() && !this.world.isClient && (f = this.getBrightness(1.0F)) > 0.5F
				&& this.world.canSeeSky(MathHelper.floor(this.posX), MathHelper.floor(this.posY),
						MathHelper.floor(this.posZ)) && this.random.nextFloat() * 30.0F < (f - 0.4F) * 2.0F)
		{
			this.attackTarget = null;
			this.setAggressive(false);
			this.aggressive = false;
			this.wanderRandomly();
		}
		
		if (this.isInWater() || this.isInLava())
		{
			// This check does not test isClient, so every tick spent in water or lava clears the
			// target and makes one relocation attempt.
			this.attackTarget = null;
			this.setAggressive(false);
			this.aggressive = false;
			this.wanderRandomly();
		}
		
		// Without provocation, slot 18 clears with a 1% chance per tick.
		if (this.isAggressive() && !this.aggressive && this.random.nextInt(100) == 0)
		{
			this.setAggressive(false);
		}
		
		this.jumping = false;
		
		if (this.attackTarget != null)
		{
			this.faceEntity(this.attackTarget, 100.0F, 100.0F);
		}
		
		if (!this.world.isClient && this.isAlive())
		{
			if (this.attackTarget != null)
			{
				if (this.attackTarget instanceof PlayerEntity3 && this.isValidTarget((PlayerEntity3) this.attackTarget))
				{
					// The value 16.0 is the squared distance, meaning 4 blocks: a watching player
					// this close makes it relocate randomly.
					if (this.attackTarget.getDistanceSqToEntity(this) < 16.0)
					{
						this.wanderRandomly();
					}
					
					this.farTicks = 0;
				}
				else if (this.attackTarget.getDistanceSqToEntity(this) > 256.0 && this.farTicks++ >= 30 && this.tryFleeFrom(this.attackTarget))
				{
					// For a target beyond 16 blocks (256 squared), farTicks counts up each such
					// tick. From the tick it reaches 30 onward, tryFleeFrom is tried every tick,
					// and farTicks resets only when that move succeeds.
					this.farTicks = 0;
				}
			}
			else
			{
				// With no target, the server clears slot 18 every tick.
				this.setAggressive(false);
				this.farTicks = 0;
			}
		}
		
		this.superUpdateAiTick();
	}
	
	/**
	 * Creates a new wandering mob in the specified world.
	 */
	public WanderingCreature(World world)
	{
		super(world);
		this.setSize(0.6F, 2.9F);
		this.stepHeight = 1.0F;
	}
	
	/**
	 * Get the block this wandering mob is carrying.
	 */
	public BlockBase getVariantBlock()
	{
		return BlockBase.fromId(this.dataWatcher.getByte(16));
	}
	
	/**
	 * Tries to move the mob to the given position, dropping down onto solid
	 * ground. Returns whether the move succeeded.
	 */
	public boolean tryMoveTo(double x, double y, double z)
	{
		// The old position is saved so that a failed move can restore it.
		double lastX = this.posX;
		double lastY = this.posY;
		double lastZ = this.posZ;
		this.posX = x;
		this.posY = y;
		this.posZ = z;
		boolean moved = false;
		int i = MathHelper.floor(this.posX);
		int i1 = MathHelper.floor(this.posY);
		int i2 = MathHelper.floor(this.posZ);
		int particleCount;
		
		if (this.world.blockExists(i, i1, i2))
		{
			boolean foundGround = false;
			
			// posY drops one whole block at a time, keeping its fraction, until the block below is
			// solid or i1 reaches 0. The move fails if the destination has colliding boxes or
			// liquid.
			while (!foundGround && i1 > 0)
			{
				BlockBase below;
				
				if ((below = this.world.getBlock(i, i1 - 1, i2)).getMaterial().isSolid())
				{
					foundGround = true;
				}
				else
				{
					--this.posY;
					--i1;
				}
			}
			
			if (foundGround)
			{
				this.setPosition(this.posX, this.posY, this.posZ);
				
				if (this.world.getCollidingBoxes(this, this.boundingBox).isEmpty() && !this.world.isAnyLiquid(this.boundingBox))
				{
					moved = true;
				}
			}
		}
		
		if (!moved)
		{
			this.setPosition(lastX, lastY, lastZ);
			return false;
		}
		else
		{
			// d1 runs from 0 at i6 = 0 to 1 at i6 = 127, spacing the 128 particles along the path
			// from the old position to the new one, with jitter within the width and height.
			particleCount = 128;
			
			for (int i6 = 0; i6 < particleCount; ++i6)
			{
				double d1 = i6 / (particleCount - 1.0);
				float f = (this.random.nextFloat() - 0.5F) * 0.2F;
				float f1 = (this.random.nextFloat() - 0.5F) * 0.2F;
				float f2 = (this.random.nextFloat() - 0.5F) * 0.2F;
				double d2 = lastX + (this.posX - lastX) * d1 + (this.random.nextDouble() - 0.5) * this.width * 2.0;
				double d3 = lastY + (this.posY - lastY) * d1 + this.random.nextDouble() * this.height;
				double d4 = lastZ + (this.posZ - lastZ) * d1 + (this.random.nextDouble() - 0.5) * this.width * 2.0;
				this.world.spawnParticle(SettingsData.decodeString(EMPTY_TEXT), d2, d3, d4, f, f1, f2);
			}
			
			// One sound plays at the old position and one at the new position.
			this.world.playSound(lastX, lastY, lastZ, ScrollList.decodeString(EMPTY_TEXT), 1.0F, 1.0F);
			this.playSound(SettingsData.decodeString(EMPTY_TEXT), 1.0F, 1.0F);
			return true;
		}
	}
	
	public void setVariantBlock(BlockBase block)
	{
		this.dataWatcher.setByte(16, (byte) (BlockBase.getShapeOf(block) & 255));
	}
	
	@Override
	public String getDeathSound()
	{
		return ScrollList.decodeString(EMPTY_TEXT);
	}
	
	/**
	 * Reads subclass entity data from NBT.
	 */
	@Override
	public void readEntityFromNBT(CompoundTag tag)
	{
		super.readEntityFromNBT(tag);
		// Loading goes through the setters, so slots 16 and 17 reflect the saved block and
		// variant.
		this.setVariantBlock(BlockBase.fromId(tag.getInt(SettingsData.decodeString(EMPTY_TEXT))));
		this.setVariant(tag.getInt(ScrollList.decodeString(EMPTY_TEXT)));
	}
	
	/**
	 * Writes subclass entity data to NBT.
	 */
	@Override
	public void writeEntityToNBT(CompoundTag tag)
	{
		super.writeEntityToNBT(tag);
		tag.setShort(SettingsData.decodeString(EMPTY_TEXT), (short) BlockBase.getShapeOf(this.getVariantBlock()));
		tag.setShort(ScrollList.decodeString(EMPTY_TEXT), (short) this.getVariant());
	}
	
	/**
	 * Attempt to move to a random location nearby. Return false if a suitable
	 * location was not found.
	 */
	public boolean wanderRandomly()
	{
		// The destination is offset by ±32 on x and z and by an integer from -32 to +31 on y.
		return this.tryMoveTo(this.posX + (this.random.nextDouble() - 0.5) * 64.0, this.posY + (this.random.nextInt(64) -
								32), this.posZ + (this.random.nextDouble() - 0.5) * 64.0);
	}
	
	/**
	 * Drops up to 1 + lootingLevel items of this mob's type.
	 */
	@Override
	public void dropFewItems(boolean recentlyHit, int lootingLevel)
	{
		Item dropID = this.getDropItem();
		
		int numDrops;
		
		if (dropID != null)
		{
			// nextInt(2 + lootingLevel) yields 0 to 1 + lootingLevel drops, so looting level 2
			// gives 0 to 3.
			numDrops = this.random.nextInt(2 + lootingLevel);
			
			for (int i = 0; i < numDrops; ++i)
			{
				this.dropItem(dropID, 1);
			}
		}
		else
		{
			return;
		}
	}
	
	@Override
	public void applyEntityAttributes()
	{
		super.applyEntityAttributes();
		// These products evaluate to a speed of 40, a max health of about 0.3 and an attack damage
		// of 7.
		this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.8 * 50.0);
		this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1.0 * 0.3F);
		this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.75 * 4.0);
	}
	
	/**
	 * Tries to move away from the given entity. Returns whether the move
	 * succeeded.
	 */
	public boolean tryFleeFrom(Entity entity)
	{
		Vec3 self = Vec3.of(this.posX - entity.posX, this.boundingBox.minY + this.height / 2.0F - entity.posY +
				entity.getEyeHeight(), this.posZ - entity.posZ);
		self = self.normalize();
		double dist = 16.0;
		
		// Subtracting 16 times the unit vector from the entity to this mob puts the destination
		// toward the entity, with random jitter of ±4 on x and z and -8 to +7 on y.
		return tryMoveTo(this.posX + (this.random.nextDouble() - 0.5) * 8.0 - self.x * dist, this.posY + (this.random.nextInt(16) -
								8) - self.y * dist, this.posZ + (this.random.nextDouble() - 0.5) * 8.0 - self.z * dist);
	}
	
	/**
	 * Returns the closest player once it has looked at this mob for long
	 * enough, otherwise null.
	 */
	@Override
	public Entity findTarget()
	{
		PlayerEntity3 player;
		
		if ((player = this.world.getClosestPlayer(this, 64.0)) != null)
		{
			if (this.isValidTarget(player))
			{
				// The private aggressive flag is set on every valid sighting, even before the
				// player is returned.
				this.aggressive = true;
				
				if (this.hitCounter == 0)
				{
					this.world.playSound(player.posX, player.posY, player.posZ, SettingsData.decodeString(EMPTY_TEXT), 1.0F, 1.0F);
				}
				
				// The post-increment returns the player on the call that finds the counter at 5,
				// which is the sixth consecutive valid sighting, and then resets the counter. The
				// sound above plays only on the first sighting.
				if (this.hitCounter++ == 5)
				{
					this.hitCounter = 0;
					this.setAggressive(true);
					return player;
				}
			}
			else
			{
				this.hitCounter = 0;
			}
		}
		
		return null;
	}
	
	/**
	 * Check if this wandering mob is aggressive.
	 */
	public boolean isAggressive()
	{
		return this.dataWatcher.getByte(18) > 0;
	}
	
	/**
	 * Get the wandering mob variant of this creature.
	 */
	public int getVariant()
	{
		return this.dataWatcher.getByte(17);
	}
	
	/**
	 * Calls the superclass AI tick.
	 */
	private void superUpdateAiTick()
	{
		super.updateAITick();
	}
}
