/*
 * A hopping mob whose size, kept in data-watcher slot 16, sets its hitbox, movement speed, sound
 * volume, damage and experience. The idle update counts down a jump delay and hops, while tick
 * compares ground contact before and after the parent update to spawn landing particles and set a
 * squish target that decays each tick. On server-side death above size 1 it spawns two to four
 * half-size children, and NBT stores the size minus one.
 */
package unnamed;

public class SplittingBlob extends Mob2 implements Spawnable {

	private int jumpDelay;

	public float smoothSquish;
	public float targetSquish;
	public float renderSquish;
	private static final String EMPTY = "";

	public SplittingBlob(World world) {
		super(world);
		// Starting size is 1, 2 or 4.
		int life = 1 << this.rand.nextInt(3);
		this.yOffset = 0.0F;
		this.jumpDelay = this.rand.nextInt(20) + 10;
		this.setSize(life);
	}

	public void setSize(int life) {
		this.dataWatcher.updateObject(16, new Byte((byte) life));
		this.setSize(0.6F * life, 0.6F * life);
		this.setPosition(posX, posY, posZ);
		// Speed grows with the square of size, so size 4 gets 16 and size 1 gets 1.
		this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(life * life);
		this.setHealth(this.getMaxHealth());
		this.experienceValue = life;
	}

	@Override
	public void entityInit() {
		super.entityInit();
		this.dataWatcher.addObject(16, new Byte((byte) 1));
	}

	public void decaySquish() {
		this.targetSquish *= 0.6F;
	}

	public int randomSplitDelay() {
		return this.rand.nextInt(20) + 10;
	}

	public SplittingBlob createChild() {
		return new SplittingBlob(this.world);
	}

	@Override
	public void updateIdleState() {
		this.despawnEntity();
		PlayerEntity3 entityplayer = this.world.getClosestPlayerToEntity(this, 16.0D);
				if (entityplayer != null) {
			this.faceEntity(entityplayer, 10.0F, 20.0F);
		}
		// The post-decrement counts down only while grounded; a reset delay of 10 to 29 ticks is
		// cut to a third near a player, so 27 becomes 9.
		if (this.onGround && this.jumpDelay-- <= 0) {
			this.jumpDelay = this.randomSplitDelay();
			if (entityplayer != null) {
				this.jumpDelay /= 3;
			}

			this.jumping = true;
			if (this.hasSize()) {
				this.playSound(this.getJumpSoundName(), this.getSoundVolume(), ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F) * 0.8F);
			}

			this.moveStrafe = 1.0F - this.rand.nextFloat() * 2.0F;
			// Bigger blobs move forward harder, since forward input equals size.
			this.moveForward = (1 * this.getSize());
		} else {
			this.jumping = false;
			if (this.onGround) {
				this.moveForward = this.moveStrafe = 0.0F;
			}
		}
	}

	@Override
	public void tick() {
		if (!this.world.isRemote && this.world.difficulty == FilterFormat.PEACEFUL.getId() && this.getSize() > 0) {
			this.isDead = true;
		}
		// Closes half the gap to the target each tick, so 0 toward 1 gives 0.5, then 0.75.
		this.smoothSquish += (this.targetSquish - this.smoothSquish) * 0.5F;
		this.renderSquish = this.smoothSquish;
		// Grounded state from before super.tick is needed to tell a landing (air to ground) from a
		// takeoff (ground to air).
		boolean flag = this.onGround;
		super.tick();
		if (this.onGround && !flag) {
			int i = this.getSize();

			// Spawns size times 8 particles on a ring of radius up to size times 0.5 at the feet.
			for (int j = 0; j < i * 8; ++j) {
				float f = this.rand.nextFloat() * 3.1415927F * 2.0F;
				float f1 = this.rand.nextFloat() * 0.5F + 0.5F;
				float f2 = MathHelper.sinLookup(f) * i * 0.5F * f1;
				float f3 = MathHelper.cosLookup(f) * i * 0.5F * f1;
				this.world.spawnParticle(this.getParticleName(), this.posX + f2, this.boundingBox.minY, this.posZ + f3, 0.0D, 0.0D, 0.0D);
			}

			if (this.isLarge()) {
				this.playSound(this.getJumpSoundName(), this.getSoundVolume(), ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F) / 0.8F);
			}

			// Landing squashes to -0.5 and takeoff stretches to 1; decaySquish then scales the
			// target by 0.6 every tick back toward 0.
			this.targetSquish = -0.5F;
		} else if (!this.onGround && flag) {
			this.targetSquish = 1.0F;
		}
		this.decaySquish();
		// The client rebuilds its box from the synced size byte so its hitbox follows the server's
		// size.
		if (this.world.isRemote) {
			int size = this.getSize();
			this.setSize(0.6F * size, 0.6F * size);
		}
	}

	@Override
	public float getSoundVolume() {
		return 0.4F * this.getSize();
	}

	public int getAttackStrength() {
		return this.getSize();
	}

	@Override
	public void writeEntityToNBT(CompoundTag nbttagcompound) {
		super.writeEntityToNBT(nbttagcompound);
		nbttagcompound.setInteger(StringUtil.decodeString(""), this.getSize() - 1);
	}

	@Override
	public void readEntityFromNBT(CompoundTag nbtagcompound) {
		super.readEntityFromNBT(nbtagcompound);
		// Stored value 3 loads as size 4; negatives clamp so the size is at least 1.
		int size = nbtagcompound.getInteger(StringUtil.decodeString(""));
		if (size < 0) {
			size = 0;
		}
		this.setSize(size + 1);
	}

	@Override
	public String getName() {
		return new StringBuilder(Smoother.decrypt("")).append(this.getSize() > 1 ? StringUtil.decodeString("") : Smoother.decrypt("")).toString();
	}

	@Override
	public boolean canSpawnHere() {
		Chunk chunk = world.getChunkFromBlockCoords(MathHelper.floorDouble(posX), MathHelper.floorDouble(posZ));
		// On flat worlds three of every four attempts are rejected outright.
		if (this.world.getWorldInfo().getTerrainType() == PlayerState.FLAT && this.rand.nextInt(4) != 1) {
			return false;
		} else if (this.getSize() == 1 || this.world.difficulty != FilterFormat.PEACEFUL.getId()) {
			// Swamp spawning needs height between 50 and 70, two random checks scaled by moon
			// phase, and light no brighter than a random 0 to 7.
			if (this.world.getBiome(MathHelper.floorDouble(posX), MathHelper.floorDouble(posZ)) == Tile.SWAMP && posY > 50.0D && posY < 70.0D && this.rand.nextFloat() < 0.5F && this.rand.nextFloat() < world.getCurrentMoonPhaseFactor() && this.world.getBlockLightValue(MathHelper.floorDouble(posX), MathHelper.floorDouble(posY), MathHelper.floorDouble(posZ)) <= this.rand.nextInt(8)) {
				return super.canSpawnHere();
			} else if (this.rand.nextInt(10) == 0 && chunk.createSeededRandom(987234911L).nextInt(10) == 0 && posY < 40.0D) {
				// chunk-seeded random limits deep spawns to certain chunks
				return super.canSpawnHere();
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	public Item getDropItem() {
		// Only the smallest size drops slimeballs.
		return this.getSize() == 1 ? Items.SLIMEBALL : Item.getItem(0);
	}

	public boolean isMedium() {
		if (getSize() > 1) {
			return true;
		}
		return false;
	}

	@Override
	public void onCollideWithPlayer(PlayerEntity3 player) {
		if (this.isMedium()) {
			int size = this.getSize();
			// Reach is squared so it compares with the squared distance; size 2 gives 1.44, a
			// reach of 1.2 blocks, and damage equals size.
			if (this.canSee(player) && this.getDistanceSqToEntity(player) < 0.6D * size * 0.6D * size && player.attackEntityFrom(DamageSource.mobAttack(this), this.getAttackStrength())) {
				this.playSound(StringUtil.decodeString(""), 1.0F, (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
			}
		}
	}

	@Override
	public String getHurtSound() {
		return new StringBuilder(StringUtil.decodeString("")).append(this.getSize() > 1 ? Smoother.decrypt("") : StringUtil.decodeString("")).toString();
	}

	public String getParticleName() {
		return Smoother.decrypt("");

	}

	public String getJumpSoundName() {
		return new StringBuilder(Smoother.decrypt("")).append(this.getSize() > 1 ? StringUtil.decodeString("") : Smoother.decrypt("")).toString();
	}

	public int getSize() {
		return this.dataWatcher.getWatchableObjectByte(16);
	}

	public boolean hasSize() {
		if (this.getSize() > 0) {
			return true;
		}
		return false;
	}

	public boolean isLarge() {
		if (this.getSize() > 2) {
			return true;
		}
		return false;
	}

	@Override
	public void setDead() {
		int size = this.getSize();
		// Only a server-side death with no health left and size above 1 splits.
		if (!this.world.isRemote && size > 1 && this.getHealth() <= 0.0F) {
			int numberOfChildren = 2 + this.rand.nextInt(3);
			for (int c = 0; c < numberOfChildren; ++c) {
				// c%2 and c/2 pick a grid corner; for size 4, c=0 lands at (-0.5, -0.5) and c=3 at
				// (0.5, 0.5).
				float offsetX = (c % 2 - 0.5F) * size / 4.0F;
				float offsetZ = (c / 2 - 0.5F) * size / 4.0F;
				SplittingBlob child = this.createChild();
				// Size 4 yields size 2 children and size 2 yields size 1, which do not split
				// again.
				child.setSize(size / 2);
				child.setPositionAndRotation(this.posX + offsetX, this.posY + 0.5D, this.posZ + offsetZ, this.rand.nextFloat() * 360.0F, 0.0F);
				this.world.spawnEntityInWorld(child);
			}
		}
		super.setDead();
	}

	@Override
	public int getMaxSpawnedInChunk() {
		return 0;
	}

}
