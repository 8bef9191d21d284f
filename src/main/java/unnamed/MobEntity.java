package unnamed;

public abstract class MobEntity extends PathingEntity implements Spawnable {

	@Override
	public float getScore(int x, int y, int z) {
		return 0.5F - world.getBrightnessAt(x, y, z);
	}

	@Override
	public String getAmbientSound() {
		return TextTable.xorDecode("");
	}

	public boolean canSpawnAt() {
		int i = MathUtil.floor(posX);
		int j = MathUtil.floor(boundingBox.minY);
		int k = MathUtil.floor(posZ);
		if (world.getSpawnProbability(LightType.SKY, i, j, k) > rand
				.nextInt(32)) {
			return false;
		}
		int l = world.getLightLevel(i, j, k);
		if (world.isDaylight()) {
			// Re-sample the light level with the sky darkening forced to 10
			int i1 = world.skylightSubtracted;
			world.skylightSubtracted = 10;
			l = world.getLightLevel(i, j, k);
			world.skylightSubtracted = i1;
		}
		if (l <= rand.nextInt(8)) {
			return true;
		}
		return false;
	}

	@Override
	public void updateAiTick() {
		updateLightState();
		if (getBrightness(1.0F) > 0.5F) {
			idleTicks += 2;
		}
		super.updateAiTick();
	}

	@Override
	public void entityInit() {
		super.entityInit();
		getAttributeMap().registerAttribute(EntityAttributes.ATTACK_DAMAGE);
	}

	@Override
	public String getSoundByIndex(int i) {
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
			if (lastHurtBy != entity && lastAttackedBy != entity) {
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
	public boolean shouldRecalculate() {
		if (world.difficulty == Difficulty.PEACEFUL) {
			return false;
		}
		if (canSpawnAt() && super.shouldRecalculate()) {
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
		jumpDelay = 5;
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
		float f = (float) getAttribute(EntityAttributes.ATTACK_DAMAGE).getValue();
		int i = 0;
		if (entity instanceof Mob) {
			f += EnchantmentUtil.getModifierForCreature(this, (Mob) entity);
			i += EnchantmentUtil.getKnockbackModifier(this, (Mob) entity);
		}
		boolean flag = entity.attackEntityFrom(DamageSource.causeMobDamage(this), f);
		if (flag) {
			if (i > 0) {
				entity.addVelocity(-MathUtil.sinLookup(rotationYaw * (float) Math.PI / 180F) * i * 0.5F, 0.10000000000000001D, MathUtil.cosLookup(rotationYaw * (float) Math.PI / 180F) * i * 0.5F);
				motionX *= 0.59999999999999998D;
				motionZ *= 0.59999999999999998D;
			}
			int j;
			if ((j = EnchantmentUtil.getStaticProtection(this)) > 0) {
				entity.setFire(j * 4);
			}
			if (entity instanceof Mob) {
				EnchantmentUtil.applyEnchantments((Mob)entity, this);
			}
			EnchantmentUtil.applyPostAttackEnchantments(this, entity);
		}
		return flag;
	}

	@Override
	public void onLivingUpdate() {
		super.onLivingUpdate();
		if (!world.isRemote && world.difficulty == Difficulty.PEACEFUL) {
			checkDespawn();
		}
	}

	@Override
	public Entity getTargetShape() {
		PlayerEntity3 entityplayer = world.findNearestPlayer(this, 16D);
		if (entityplayer != null && isSuitableTarget(entityplayer)) {
			return entityplayer;
		} else {
			return null;
		}
	}

	@Override
	public void moveAlong(Entity entity, float f) {
		if (attackCooldown <= 0 && f < 2.0F && entity.boundingBox.maxY > boundingBox.minY && entity.boundingBox.minY < boundingBox.maxY) {
			attackCooldown = 20;
			attackEntityAsMob(entity);
		}
	}

	private static final String emptyText = "";
}
