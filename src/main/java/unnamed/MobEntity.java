/*
 * A hostile mob base that adds light-based spawn checks, melee attacks with enchantment effects,
 * and retaliation against whatever hurt it. Spawning passes three gates: non-zero difficulty, the
 * random light test in canSpawnAt, and the superclass check. moveAlong starts a melee hit when
 * close and vertically overlapping, and attackEntityAsMob applies damage, knockback, fire and
 * enchantment effects. At difficulty zero the mob removes itself on the server.
 */
package unnamed;

public abstract class MobEntity extends PathingEntity implements Spawnable {

	@Override
	public float getBlockPathWeight(int x, int y, int z) {
		// Darker blocks weigh more: brightness 0.2 gives 0.3, and brightness 0.7 gives -0.2.
		return 0.5F - world.getBrightness(x, y, z);
	}

	@Override
	public String getAmbientSound() {
		return TextTable.xorDecode("");
	}

	public boolean canSpawnAt() {
		int i = MathUtil.floor(posX);
		int j = MathUtil.floor(boundingBox.minY);
		int k = MathUtil.floor(posZ);
		// Sky light above a random 0–31 rejects the spot, so open-sky positions rarely pass.
		if (world.getLightFor(LightType.SKY, i, j, k) > rand
				.nextInt(32)) {
			return false;
		}
		int l = world.getLightLevel(i, j, k);
		if (world.isThundering()) {
			// Re-sample the light level with the sky darkening forced to 10
			int i1 = world.skylightSubtracted;
			// The world's darkening is shared state, so it must be restored right after sampling,
			// or every later light query would see the forced value.
			world.skylightSubtracted = 10;
			l = world.getLightLevel(i, j, k);
			world.skylightSubtracted = i1;
		}
		// The check passes only if the light is at most a random 0–7, so level 8 or more never
		// passes. For example, level 3 passes for draws 3 to 7, which is 5 chances in 8.
		if (l <= rand.nextInt(8)) {
			return true;
		}
		return false;
	}

	@Override
	public void onLivingUpdate() {
		updateSwingProgress();
		if (getBrightness(1.0F) > 0.5F) {
			// Bright light adds two to idleTime before the superclass update runs.
			idleTime += 2;
		}
		super.onLivingUpdate();
	}

	@Override
	public void entityInit() {
		super.entityInit();
		getAttributeMap().registerAttribute(Attributes.ATTACK_DAMAGE);
	}

	@Override
	public String getFallSoundName(int i) {
		if (i > 4) {
			return StringTable.xorDecode("");
		} else {
			return TextTable.xorDecode("");
		}
	}

	@Override
	public boolean canDespawn() {
		return true;
	}

	@Override
	public boolean attackEntityFrom(DamageSource damagesource, float f) {
		if (isInvulnerable()) {
			return false;
		}
		if (super.attackEntityFrom(damagesource, f)) {
			Entity entity = damagesource.getTrueSource();
			// The mob never targets its own rider, its mount, or itself, but it still reports the
			// hit as landed.
			if (riddenByEntity != entity && ridingEntity != entity) {
				if (entity != this) {
					attackTarget = entity;
				}
				return true;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean getCanSpawnHere() {
		// Difficulty zero is checked first, so no random light sampling happens at that
		// difficulty.
		if (world.difficulty == 0) {
			return false;
		}
		if (canSpawnAt() && super.getCanSpawnHere()) {
			return true;
		}
		return false;
	}

	@Override
	public String getHurtSound() {
		return StringTable.xorDecode("");
	}

	public MobEntity(World world) {
		super(world);
		experienceValue = 5;
	}

	@Override
	public String getDeathSound() {
		return TextTable.xorDecode("");
	}

	@Override
	public String getSwimSound() {
		return StringTable.xorDecode("");
	}

	@Override
	public boolean attackEntityAsMob(Entity entity) {
		float f = (float) getAttribute(Attributes.ATTACK_DAMAGE).getValue();
		int i = 0;
		if (entity instanceof Mob) {
			f += EnchantmentHelper.getFloatEffectBetween(this, (Mob) entity);
			i += EnchantmentHelper.getThornsLevel(this, (Mob) entity);
		}
		boolean flag = entity.attackEntityFrom(DamageSource.causeMobDamage(this), f);
		if (flag) {
			if (i > 0) {
				// The knockback is i × 0.5 in the facing direction, with a small upward push. The
				// attacker's own horizontal speed is then cut to 60%.
				entity.addVelocity(-MathUtil.sinLookup(rotationYaw * (float) Math.PI / 180F) * i * 0.5F, 0.10000000000000001D, MathUtil.cosLookup(rotationYaw * (float) Math.PI / 180F) * i * 0.5F);
				motionX *= 0.59999999999999998D;
				motionZ *= 0.59999999999999998D;
			}
			int j;
			if ((j = EnchantmentHelper.getStaticProtection(this)) > 0) {
				// The fire lasts four times the level, so level 2 gives 8.
				entity.setFire(j * 4);
			}
			if (entity instanceof Mob) {
				EnchantmentHelper.applyEnchantments((Mob)entity, this);
			}
			EnchantmentHelper.applyEnchantmentEffects(this, entity);
		}
		return flag;
	}

	@Override
	public void tick() {
		super.tick();
		if (!world.isRemote && world.difficulty == 0) {
			setDead();
		}
	}

	@Override
	public Entity getTargetShape() {
		PlayerEntity3 entityplayer = world.getClosestPlayer(this, 16D);
		if (entityplayer != null && canSee(entityplayer)) {
			return entityplayer;
		} else {
			return null;
		}
	}

	@Override
	public void moveAlong(Entity entity, float f) {
		if (attackTime <= 0 && f < 2.0F && entity.boundingBox.maxY > boundingBox.minY && entity.boundingBox.minY < boundingBox.maxY) {
			// Setting 20 blocks another hit until attackTime drops back to zero or below.
			attackTime = 20;
			attackEntityAsMob(entity);
		}
	}

	private static final String emptyText = "";
}
