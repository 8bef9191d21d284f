/*
 * A small entity that carries an experience amount and drifts toward the nearest player within 8
 * blocks. It bounces, pops upward out of one material, and is removed after 6000 ticks or when its
 * health drops to 0 or below. When a player touches it and both the entity's cooldown and the
 * player's pickup cooldown are zero, the entity hands over its experience and dies. Health,
 * lifetime and experience are saved as shorts. Two lookups map experience onto the same ten
 * thresholds.
 */
package unnamed;

public final class LeveledMob extends Entity {
	public int lifeTicks;
	private int lastTargetScan;
	public int age;
	private int experience;
	private int health = 5;
	public int cooldown;
	private PlayerEntity3 target = null;

	private static final String emptyKey = "";

	public LeveledMob(World world) {
		super(world);
		this.setSize(0.25F, 0.25F);
		this.yOffset = this.height / 2.0F;
	}

	@Override
	public int getPackedLight(float partialTicks) {
		// Adds 0.5 * 15 * 16 = 120 to the block-light part, capped at 240; for example, 160
		// becomes 240. Sky light in bits 16..23 is passed through unchanged.
		float brightness = 0.5F;

		if (0.5F < 0.0F) {
			brightness = 0.0F;
		}

		if (brightness > 1.0F) {
			brightness = 1.0F;
		}

		int packed = super.getPackedLight(partialTicks);
		int blockLight = packed & 255;
		int skyLight = packed >> 16 & 255;
		blockLight = blockLight + (int) (brightness * 15.0F * 16.0F);

		if (blockLight > 240) {
			blockLight = 240;
		}

		return blockLight | skyLight << 16;
	}

	public LeveledMob(World world, double x, double y, double z, int experience) {
		super(world);
		this.setSize(0.5F, 0.5F);
		this.yOffset = this.height / 2.0F;
		this.setPosition(x, y, z);
		this.rotationYaw = (float) (Math.random() * 360.0D);
		// Starting speed is random: horizontal in [-0.2, 0.2) and vertical in [0, 0.4), with a
		// random yaw.
		this.motionX = (double) ((float) (Math.random() * 0.20000000298023224D - 0.10000000149011612D) * 2.0F);
		this.motionY = (double) ((float) (Math.random() * 0.2D) * 2.0F);
		this.motionZ = (double) ((float) (Math.random() * 0.20000000298023224D - 0.10000000149011612D) * 2.0F);
		this.experience = experience;
	}

	@Override
	public void tick() {
		super.tick();

		if (this.cooldown > 0) {
			--this.cooldown;
		}

		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		motionY -= 0.029999999329447746D;

		// Inside a block of this material the entity is thrown up at 0.2 with a small random
		// sideways push, and a sound plays.
		if (this.world.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ)).getMaterial() == BlockSettings.charMaterial) {
			motionY = 0.20000000298023224D;
			motionX = ((this.random.nextFloat() - this.random.nextFloat()) * 0.2F);
			motionZ = ((this.random.nextFloat() - this.random.nextFloat()) * 0.2F);
			this.playSound(InventoryUtil.decryptString(""), 0.4F, 2.0F + this.random.nextFloat() * 0.4F);
		}

		this.pushOutOfBlocks(this.posX, (this.boundingBox.minY + this.boundingBox.maxY) / 2.0D, this.posZ);
		double range = 8.0D;
		double dx;
		double dy;
		double dz;
		double distance;
		double strength;

		// look for a nearby player only every so often
		if (this.lastTargetScan < this.age - 20 + this.getEntityId() % 100) {
			// The current target is kept unless it is null or farther than 8 blocks away, compared
			// by squared distance.
			if (this.target == null || this.target.getDistanceSqToEntity(this) > range * range) {
				this.target = this.world.getClosestPlayer(this, range);
			}

			this.lastTargetScan = this.age;
		}

		if (this.target != null) {
			// Offsets are divided by the range, so distance is a fraction of 8; for a player 4
			// blocks away, distance 0.5 gives strength 0.25, or 0.025 added per tick toward the
			// eyes.
			dx = (this.target.posX - this.posX) / range;
			dy = (this.target.posY + this.target.getEyeHeight() - this.posY) / range;
			dz = (this.target.posZ - this.posZ) / range;
			distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
			strength = 1.0D - distance;

			if (strength > 0.0D) {
				strength *= strength;
				motionX += dx / distance * strength * 0.1D;
				motionY += dy / distance * strength * 0.1D;
				motionZ += dz / distance * strength * 0.1D;
			}
		}

		this.move(this.motionX, this.motionY, this.motionZ);
		float friction = 0.98F;

		if (this.onGround) {
			// On the ground, horizontal friction is the tintGreen value of the block below
			// multiplied by 0.98.
			friction = this.world.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.boundingBox.minY) - 1, MathHelper.floor(this.posZ)).tintGreen * 0.98F;
		}

		this.motionX *= friction;
		this.motionY *= 0.9800000190734863D;
		this.motionZ *= friction;

		if (this.onGround) {
			// On the ground, vertical motion reverses at 90% strength.
			this.motionY *= -0.8999999761581421D;
		}

		++this.age;
		++this.lifeTicks;

		if (this.lifeTicks >= 6000) {
			this.setDead();
		}
	}

	@Override
	public boolean canAttackWithItem() {
		return false;
	}

	public int getSizeIndex() {
		// Returns 0..10, the number of thresholds (3, 7, 17, ..., 2477) the experience reaches;
		// for example, 50 gives 4.
		return this.experience >= 2477 ? 10 : (this.experience >= 1237 ? 9 : (this.experience >= 617 ? 8 : (this.experience >= 307 ? 7 : (this.experience >= 149 ? 6 : (this.experience >= 73 ? 5 : (this.experience >= 37 ? 4 : (this.experience >= 17 ? 3 : (this.experience >= 7 ? 2 : (this.experience >= 3 ? 1 : 0)))))))));
	}

	@Override
	public void onCollideWithPlayer(PlayerEntity3 player) {
		// Only the server awards experience; setting the player's cooldown to 2 makes other
		// entities wait before they can be picked up.
		if (!this.world.isRemote && this.cooldown == 0 && player.pickupCooldown == 0) {
			player.pickupCooldown = 2;
			this.world.playSoundAt(player, CryptoUtil.decodeString(""), 0.1F, 0.5F * ((this.random.nextFloat() - this.random.nextFloat()) * 0.7F + 1.8F));
			player.onItemPickup(this, 1);
			player.addExperience(this.experience);
			this.setDead();
		}
	}

	/**
	 * Called when the entity is attacked.
	 */
	@Override
	public boolean attackEntityFrom(DamageSource source, float amount) {
		if (this.isInvulnerable()) {
			return false;
		} else {
			this.markVelocityChanged();
			// Health is truncated to an int after the damage is subtracted, so 5 minus 2.5 leaves
			// 2; the method returns false in both branches.
			this.health = (int) ((float) this.health - amount);

			if (this.health <= 0) {
				this.setDead();
			}

			return false;
		}
	}

	@Override
	public boolean canTriggerWalking() {
		return false;
	}

	@Override
	public void entityInit() {}

	/**
	 * Writes this entity's data to a tag.
	 */
	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		// Health is narrowed to a byte before it is stored, and the read side masks it back to
		// 0..255.
		tag.setShort(InventoryUtil.decryptString(""), (short) ((byte) this.health));
		tag.setShort(CryptoUtil.decodeString(""), (short) this.lifeTicks);
		tag.setShort(InventoryUtil.decryptString(""), (short) this.experience);
	}

	/**
	 * Reads this entity's data from a tag.
	 */
	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		this.health = tag.getShort(CryptoUtil.decodeString("")) & 255;
		this.lifeTicks = tag.getShort(InventoryUtil.decryptString(""));
		this.experience = tag.getShort(CryptoUtil.decodeString(""));
	}

	@Override
	public boolean handleWaterMovement() {
		return this.world.handleMaterialAcceleration(this.boundingBox, BlockSettings.falseMaterial, this);
	}

	@Override
	public void dealFireDamage(int amount) {
		this.hurt(DamageSource.inFire, amount);
	}

	/**
	 * Rounds the given value down to the nearest experience tier.
	 */
	public static int floorThreshold(int value) {
		// Values below 3, including zero and negatives, give 1; for example, 50 gives 37.
		return value >= 2477 ? 2477 : (value >= 1237 ? 1237 : (value >= 617 ? 617 : (value >= 307 ? 307 : (value >= 149 ? 149 : (value >= 73 ? 73 : (value >= 37 ? 37 : (value >= 17 ? 17 : (value >= 7 ? 7 : (value >= 3 ? 3 : 1)))))))));
	}

	public int getExperience() {
		return this.experience;
	}

	// the orb's sprite size step
	public int getExperienceLevel() {
		return this.getSizeIndex();
	}

	public int getTypeId() {
		return this.getEntityId();
	}

	public int getData() {
		return this.getExperience();
	}
}
