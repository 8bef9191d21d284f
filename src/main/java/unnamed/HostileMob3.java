/*
 * Runs a mob's feeding and mating cycle. A player holding wheat can feed an adult that is not on
 * cooldown, which starts a 600-tick cooldown and records that player. While both are on cooldown,
 * findTarget pairs the mob with a nearby mob of the same class, and attackEntity counts courtship
 * calls until breed spawns a child. cooldown and stareTicks are read and written directly on the
 * partner, and cooldown is saved in NBT. Status byte 18, sent by attackTarget, makes clients show
 * a particle burst in handleStatusUpdate.
 */
package unnamed;

import java.util.List;

public abstract class HostileMob3 extends AgeableMob {

    /**
     * Ticks left in the fed state. It is set to 600 by attackTarget and lowered by one in each
     * onLivingUpdate. It is forced to 0 whenever age is nonzero, when the mob is hit and after
     * breeding. A positive value is what lets findTarget and attackEntity pair the mob.
     */
    private int cooldown;
    private static final String EMPTY_STRING = "";
	/**
	 * The player who last fed this mob. breed credits its stats to this player, or to the
	 * partner's player if this one is null.
	 */
	private PlayerEntity3 target;

    public HostileMob3(World world) {
	super(world);
    }

    @Override
    public void writeEntityToNBT(CompoundTag nbt) {
	super.writeEntityToNBT(nbt);
	nbt.putInt(StringDecoder.decode(""), this.cooldown);
    }

    @Override
    public float getBlockPathWeight(int x, int y, int z) {
	// Grass underfoot gets a fixed weight of 10. Elsewhere the weight is brightness minus 0.5, so
	// darker spots score lower.
	if (this.world.getBlockId(x, y - 1, z) == Blocks.grass) {
	    return 10.0f;
	} else {
	    return this.world.getBrightness(x, y, z) - 0.5f;
	}
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float damage) {
	if (isInvulnerable()) {
	    return false;
	}
	else {
	    // A hit sets 60 fleeing ticks, during which findTarget returns null. When AI is disabled
	    // it also adds the fleeing speed modifier, and the null check keeps that modifier from
	    // being added twice. Clearing attackTarget and cooldown ends any courtship in progress.
	    fleeingTick = 60;
	    EntityManager movementSpeed;
		if(!isAiEnabled() && ((movementSpeed = getAttribute(Attributes.movementSpeed)).getModifier(FLEEING_SPEED_ID)
				==null))
			movementSpeed.addModifier(FLEEING_SPEED_BOOST);
	    attackTarget = null;
	    cooldown = 0;
	    return super.attackEntityFrom(source, damage);
	}
    }

    @Override
    public int getTalkInterval() {
	return 120;
    }

    public void resetCooldown() {
	this.cooldown = 0;
    }

    @Override
    public int getExperiencePoints(PlayerEntity3 player) {
	// Yields 1 to 3, since nextInt(3) returns 0 to 2.
	return 1 + this.world.random.nextInt(3);
    }

    @Override
    public boolean interact(PlayerEntity3 player) {
	ItemStack4 is = player.inventory.getScreenStack();
	// Feeding works only on an adult (age 0) that is not already on cooldown. Creative players
	// keep the item, and for everyone else the slot is emptied once the stack reaches 0.
	if (is != null && isBreedingItem(is) && getAge() == 0 && this.cooldown <= 0) {
	    if (!player.abilities.creativeMode) {
		is.stackSize--;
		if (is.stackSize <= 0) {
		    player.inventory.setInventorySlotContents(player.inventory.currentSlot, null);
		}
	    }
	    attackTarget(player);
	    return true;
	} else {
	    return super.interact(player);
	}
    }

    @Override
    public boolean isPersistent() {
	return false;
    }

    @Override
    public Entity findTarget() {
	// Checks run in this order: fleeing wins, then a mob on cooldown seeks a partner, then an idle
	// adult seeks a player holding a breeding item, then a mob with positive age seeks a young
	// one. Negative age yields null. Each search uses a box grown by 8 on every axis and returns
	// the first match.
	if (fleeingTick > 0) {
	    return null;
	}
	float radius = 8.0f;
	if (cooldown > 0) {
	    // Searching by getClass() means a partner must share the exact runtime class. The mob
	    // itself is skipped.
	    List entities = this.world.getEntitiesOfClass(getClass(), boundingBox.expand(radius, radius, radius));
	    for (int i = 0; i < entities.size(); ++i) {
		HostileMob3 mob = (HostileMob3) entities.get(i);
		if (mob == this) {
		    continue;
		}
		if (mob.cooldown > 0) {
		    return mob;
		}
	    }
	    return null;
	} else if (getAge() == 0) {
	    List entities = this.world.getEntitiesOfClass(PlayerEntity3.class,
						    boundingBox.expand(radius, radius, radius));
	    for (int i = 0; i < entities.size(); ++i) {
		PlayerEntity3 player = (PlayerEntity3) entities.get(i);
		if (player.getHeldItem() != null) {
		    if (isBreedingItem(player.getHeldItem())) {
			return player;
		    }
		}
	    }
	    return null;
	} else if (getAge() > 0) {
	    List entities = this.world.getEntitiesOfClass(getClass(), boundingBox.expand(radius, radius, radius));
	    for (int i = 0; i < entities.size(); ++i) {
		HostileMob3 mob = (HostileMob3) entities.get(i);
		if (mob == this) {
		    continue;
		}
		if (mob.getAge() < 0) {
		    return mob;
		}
	    }
	    return null;
	} else {
	    return null;
	}
    }
	public PlayerEntity3 getTarget() {
		return target;
	}
    public void attackTarget(PlayerEntity3 player) {
	// Clearing attackTarget lets findTarget choose again now that cooldown is positive.
	cooldown = 600;
	target = player;
	attackTarget = null;
	// status 18 makes clients show the particles
	world.setEntityState(this, (byte) 18);
    }

    @Override
    public void onLivingUpdate() {
	super.onLivingUpdate();
	// A mob that is not an adult can never keep a cooldown.
	if (this.getAge() != 0) {
	    this.cooldown = 0;
	}
	if (this.cooldown > 0) {
	    --this.cooldown;
	    String type = StringDecoder.decode("");
	    // Particles appear on every tenth remaining tick, for example at 590, 580 and so on.
	    if (this.cooldown % 10 == 0) {
		double d0 = this.random.nextGaussian() * 0.02;
		double d1 = this.random.nextGaussian() * 0.02;
		double d2 = this.random.nextGaussian() * 0.02;
		this.world.addParticle(type, this.posX + this.random.nextFloat() * this.width * 2.0f - this.width, this.posY + 0.5 + this.random.nextFloat() * this.height,
			this.posZ + this.random.nextFloat() * this.width * 2.0f - this.width, d0, d1, d2);
	    }
	} else {
	    // Once cooldown runs out, the courtship count restarts from zero.
	    stareTicks = 0;
	}
    }

    @Override
    public void readEntityFromNBT(CompoundTag nbt) {
	super.readEntityFromNBT(nbt);
	this.cooldown = nbt.getInt(StringCipher.decode(""));
    }

    @Override
    public void updateAITick() {
	// The same age rule as in onLivingUpdate, applied before the AI tick runs.
	if (getAge() != 0) {
	    this.cooldown = 0;
	}
	super.updateAITick();
    }

    /**
     * Does nothing unless createChild returns a child. It clears the courtship state (cooldown,
     * stareTicks, attackTarget) on both parents, so neither re-pairs at once. It places the child
     * at this parent's position and angles, shows 7 particles and spawns the child.
     */
    private void breed(HostileMob3 other) {
	AgeableMob baby;
	if ((baby = this.createChild(other)) != null) {
	    if (this.target == null && other.getTarget() != null) {
		this.target = other.getTarget();
	    }
	    if (this.target != null) {
		this.target.addStat(BreedStats.breedAnimal);
		if (this instanceof PassiveAnimal) {
		    this.target.addStat(BonusStats.breedBonus);
		}
	    }
	    this.addExperience(6000);
	    other.addExperience(6000);
	    this.cooldown = 0;
	    this.stareTicks = 0;
	    this.attackTarget = null;
	    other.attackTarget = null;
	    other.stareTicks = 0;
	    other.cooldown = 0;
	    baby.addExperience(-24000);
	    baby.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
	    for (int i = 0; i < 7; ++i) {
		double d0 = this.random.nextGaussian() * 0.02;
		double d1 = this.random.nextGaussian() * 0.02;
		double d2 = this.random.nextGaussian() * 0.02;
		this.world.addParticle(StringCipher.decode(""), this.posX + this.random.nextFloat() * this.width * 2.0f - this.width, this.posY + 0.5 + this.random.nextFloat() * this.height,
			this.posZ + this.random.nextFloat() * this.width * 2.0f - this.width, d0, d1, d2);
	    }
	    this.world.spawnEntity(baby);
	}
    }

    @Override
    public void attackEntity(Entity other, float damage) {
	// The mob turns to face the player only when the argument is below 3.0, with yaw set to
	// atan2(dz, dx) in degrees minus 90. For a player straight along +x that is atan2(0, 1) = 0,
	// giving yaw -90. The target is dropped once the player no longer holds a breeding item.
	if (other instanceof PlayerEntity3) {
	    if (damage < 3.0f) {
		double d0 = (other.posX - this.posX);
		double d1 = (other.posZ - this.posZ);
		this.rotationYaw = (float) (Math.atan2(d1, d0) * 180.0 / 3.141592653589793) - 90.0f;
		this.hasAttacked = true;
	    }
	    PlayerEntity3 player = (PlayerEntity3) other;
	    if (player.getHeldItem() == null || !isBreedingItem(player.getHeldItem())) {
		this.attackTarget = null;
	    }
	}
	else if (other instanceof HostileMob3) {
	    HostileMob3 mob = (HostileMob3) other;
	    // An adult facing a young mob, with the argument below 2.5, only marks hasAttacked and
	    // stops.
	    if (getAge() > 0 && mob.getAge() < 0) {
		if (damage < 2.5) {
		    this.hasAttacked = true;
		    return;
		}
	    } else if (this.cooldown > 0 && mob.cooldown > 0) {
		// The partner claims this mob if it has no target yet. While the partner targets this mob
		// and the argument is below 3.5, both cooldowns go up by one, which cancels the drop in
		// onLivingUpdate. stareTicks also advances, with a particle every 4th call, and breeding
		// happens at exactly 60.
		if (mob.attackTarget == null) {
		    mob.attackTarget = this;
		}
		if (mob.attackTarget == this && damage < 3.5) {
		    mob.cooldown++;
		    this.cooldown++;
		    this.stareTicks++;
		    if (this.stareTicks % 4 == 0) {
			this.world.addParticle(StringDecoder.decode(""),
				this.posX + this.random.nextFloat() * this.width * 2.0f - this.width,
				this.posY + 0.5 + this.random.nextFloat() * this.height,
				this.posZ + this.random.nextFloat() * this.width * 2.0f - this.width, 0.0, 0.0, 0.0);
		    }
		    if (this.stareTicks == 60) {
			breed((HostileMob3) other);
		    }
		} else {
		    this.stareTicks = 0;
		}
	    } else {
		this.stareTicks = 0;
		this.attackTarget = null;
	    }
	}
    }

	public boolean isBreedingItem(ItemStack4 stack) {
	// Wheat is the only breeding item.
	if (stack.getItem() == Items.wheat) {
	    return true;
	}
	return false;
    }

    public boolean isOnCooldown() {
	if (this.cooldown > 0) {
	    return true;
	}
	return false;
    }

    @Override
    public boolean canSpawnHere() {
	int x = MathHelper.floor(this.posX);
	int y = MathHelper.floor(this.boundingBox.minY);
	int z = MathHelper.floor(this.posZ);
	// Spawning needs grass below, a light level above 8 and the superclass check to pass.
	if (this.world.getBlockId(x, y - 1, z) == Blocks.grass && this.world.getLightLevel(x, y, z) > 8 && super.canSpawnHere()) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * True only for a different instance of the exact same class when both mobs are on cooldown.
     */
    public boolean isSameKind(HostileMob3 other) {
	if (other == this) {
	    return false;
	}
	if (other.getClass() != this.getClass()) {
	    return false;
	}
	if (this.isOnCooldown() && other.isOnCooldown()) {
	       return true;
	   }
	return false;
    }
	/**
	 * Consecutive courtship calls with the same partner. Reaching 60 triggers breed, and the count
	 * is reset when cooldown ends or the pairing breaks.
	 */
	private int stareTicks;

	@Override
	public void handleStatusUpdate(byte status) {
		// For status 18, 7 particles spawn at random points around the mob: x and z offset within
		// plus or minus width, y from 0.5 to 0.5 plus height, with Gaussian velocity (σ 0.02). Any
		// other status goes to the superclass.
		if (status == 18) {
			for (int i = 0; i < 7; ++i) {
				double d0 = this.random.nextGaussian() * 0.02;
				double d1 = this.random.nextGaussian() * 0.02;
				double d2 = this.random.nextGaussian() * 0.02;
				this.world.addParticle(StringCipher.decode(""), this.posX + this.random.nextFloat() * this.width * 2.0f - this.width, this.posY + 0.5 + this.random.nextFloat() * this.height, this.posZ + this.random.nextFloat() * this.width * 2.0f - this.width, d0, d1, d2);
			}
		} else {
			super.handleStatusUpdate(status);
		}
	}

}
