/*
 * Goal that now and then sends a tamed, standing entity to a nearby qualifying block and sits it
 * there. canUse rolls a small chance and runs findTarget, which stores the nearest match in
 * targetX/Y/Z. start paths there and picks a random time limit, and tick re-paths and counts
 * failures until the entity is close enough to sit. canContinue ends the goal on timeout, more
 * than 60 failures, or when the block stops qualifying.
 */
package unnamed;

public final class ForageBehavior extends AbstractComponent {

	private int targetZ;

	private final double speed;

	private int ticks;

	private final TameableEntity context;

	private int targetX;

	private static final String EMPTY = "";

	private int failCount;

	private int cooldown;

	private int targetY;

	private boolean isSafe(World world, int x, int y, int z) {
		BlockBase block = world.getBlockType(x, y, z);
		int meta = world.getBlockMeta(x, y, z);
		// Counter blocks qualify only while unopened; the block entity there must be a ChestTile
		// or the cast throws.
		if (block == Blocks.counterBlock) {
			ChestTile te = (ChestTile) world.getBlockEntity(x, y, z);
			if (te.openCount < 1)
				return true;
		} else if (block == Blocks.safeBlock)
			return true;
		else if (block == Blocks.metaCheckedBlock && !BedBlock.isHead(meta))
			return true;
		return false;
	}

	@Override
	public boolean canUse() {
		// About a 0.65% chance per call, so the block scan runs rarely.
		if (this.context.isTamed() && !this.context.isSitting() && context.getRandom().nextDouble() <= 0.0065F) {
			if (findTarget()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean canContinue() {
		if (this.ticks <= this.cooldown && this.failCount <= 60
				&& this.isSafe(this.context.world, this.targetX, this.targetY, this.targetZ)) {
			return true;
		}
		return false;
	}

	@Override
	public void start() {
		this.context.getNavigator().moveTo((float) this.targetX + 0.5, this.targetY + 1, (float) this.targetZ + 0.5, this.speed);
		this.ticks = 0;
		this.failCount = 0;
		// The limit falls in 1200..3598 ticks; for example an inner roll of 1500 gives
		// nextInt(1500)+1200, which is 1200..2699.
		this.cooldown = context.getRandom().nextInt(context.getRandom().nextInt(1200) + 1200) + 1200;
		this.context.getSitGoal().setSitting(false);
	}

	public ForageBehavior(TameableEntity entity, double speed) {
		this.context = entity;
		this.speed = speed;
		this.setFlags(5);
	}

	@Override
	public void stop() {
		this.context.setSitting(false);
	}

	@Override
	public void tick() {
		this.ticks++;
		this.context.getSitGoal().setSitting(false);

		// A squared distance above 1 means the entity is still off target, so it re-paths and
		// counts a failure; once it is sitting, each tick cancels one failure.
		if (this.context.getDistanceSq(this.targetX, this.targetY + 1, this.targetZ) > 1) {
			this.context.setSitting(false);
			this.context.getNavigator().moveTo((float) this.targetX + 0.5, this.targetY + 1, (float) this.targetZ + 0.5, this.speed);
			this.failCount++;
		} else if (!this.context.isSitting()) {
			this.context.setSitting(true);
		} else
			this.failCount--;
	}

	private boolean findTarget() {
		int closestY = (int) this.context.posY;
		double closestDistance = Integer.MAX_VALUE;
		// Scans a square around the entity at its truncated Y only; with posX 10.3, x runs from 2
		// to 18. Because the distance test uses >=, the first of equally near blocks is kept.
		for (int x = (int) this.context.posX - 8; x < this.context.posX + 8.0; x++) {
			for (int z = (int) this.context.posZ - 8; z < this.context.posZ + 8.0; z++) {
				if (!this.isSafe(this.context.world, x, closestY, z) || !this.context.world.isAirBlock(x, closestY + 1, z))
					continue;
				double distance = this.context.getDistanceSq(x, closestY, z);
				if (distance >= closestDistance)
					continue;
				closestDistance = distance;
				this.targetX = x;
				this.targetY = closestY;
				this.targetZ = z;
			}
		}

		// closestDistance left at its sentinel means no block qualified.
		if (closestDistance < Integer.MAX_VALUE)
			return true;
		return false;
	}
}
