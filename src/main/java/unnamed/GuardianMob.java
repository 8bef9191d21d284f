/*
 * An AI-driven mob that launches an arcing projectile at the source passed to onValueChanged. It
 * takes 1 damage per update in water or in biomes warmer than 1.0, and lays snow layers at its
 * feet where it is colder than 0.8. It drops 0 to 15 snowballs, and its constructor registers its
 * move, look and target goals.
 */
package unnamed;

public final class GuardianMob extends AbstractDefaultFeature implements ValueListener {

	@Override
	public final void onValueChanged(Mob source, float clicks) {
		// The projectile aims at the source's eye height minus 1.1, relative to its own height,
		// and the aim is raised by a fifth of the horizontal distance; with dx 3 and dz 4 that
		// distance is 5, so dy grows by 1.0 before launching at speed 1.6 with spread 12.
		PlayerEntity rope = new PlayerEntity(this.world, this);
		double dx = source.posX - super.posX;
		double dy = source.posY + (double)source.getEyeHeight() - 1.100000023841858D;
		dy -= rope.posY;
		double dz = source.posZ - super.posZ;
		rope.drawArc(dx, dy + MathHelper.sqrt(dx * dx + dz * dz) * 0.2F, dz, 1.6F, 12.0F);
		// The pitch is 1 divided by a value from 0.8 to 1.2, so about 0.83 to 1.25.
		this.playSound(Blocks.sqrt(""), 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
		this.world.spawnEntity(rope);
	}

	@Override
	public final void dropFewItems(boolean recentlyHit, int lootingLevel) {
		// This yields 0 to 15 snowballs; lootingLevel is not used.
		int j = this.random.nextInt(16);

		for(int k = 0; k < j; ++k) {
			this.dropItem(Items.snowball, 1);
		}
	}

	@Override
	public Item getDropItem() {
		return Items.snowball;
	}

	@Override
	public final boolean isAiEnabled() {
		return true;
	}

	@Override
	public void onLivingUpdate() {
		super.onLivingUpdate();
		int blockX = MathHelper.floor(this.posX);
		int blockY = MathHelper.floor(this.posY);
		int blockZ = MathHelper.floor(this.posZ);
		if(this.isInWater()) {
			this.attackEntityFrom(DamageSource.drown, 1.0F);
		}

		if(this.world.getBiome(blockX, blockZ).getTemperature() > 1.0F) {
			this.attackEntityFrom(DamageSource.onFire, 1.0F);
		}

		// check the four corners around the feet
		for(int i = 0; i < 4; ++i) {
			// As i runs from 0 to 3, the x offsets are -0.25, +0.25, -0.25, +0.25 and the z
			// offsets are -0.25, -0.25, +0.25, +0.25, which covers the four corners.
			int posX = MathHelper.floor(this.posX + (double)((float)(i % 2 * 2 - 1) * 0.25F));
			int posY = MathHelper.floor(this.posY);
			int posZ = MathHelper.floor(this.posZ + (double)((float)(i / 2 % 2 * 2 - 1) * 0.25F));
			if(this.world.getBlockAt(posX, posY, posZ).getMaterial() == BlockIds.air && this.world.getBiome(posX, posZ).getTemperature() < 0.8F && BlockRegistry.snowLayer.canPlaceBlockAt(this.world, posX, posY, posZ)) {
				this.world.setBlock(posX, posY, posZ, BlockRegistry.snowLayer);
			}
		}
	}

	@Override
	public final void applyEntityAttributes() {
		super.applyEntityAttributes();
		this.getAttribute(Attributes.maxHealth).setBaseValue(4.0D);
		this.getAttribute(Attributes.movementSpeed).setBaseValue(0.20000000298023224D);
	}

	public GuardianMob(World world) {
		super(world);
		this.setSize(0.4F, 1.8F);
		this.getNavigation().setBreakDoors(true);
		this.goalSelector.addGoal(1, new Fader(this, 1.25D, 20, 10.0F));
		this.goalSelector.addGoal(2, new MoveToTargetGoal2(this, 1.0D));
		this.goalSelector.addGoal(3, new TargetNearestTask(this, PlayerEntity3.class, 6.0F));
		this.goalSelector.addGoal(4, new SmokeComponent(this));
		this.targetSelector.addGoal(1, new ClosestMatchFinder(this, Mob2.class, 0, true, false, Spawnable.mobSelector));
	}
}
