/*
 * Follow-owner goal for a tameable mob: it starts when an owner exists, the mob isn't sitting and
 * the owner is at least minRange away. While running, swimming is turned off on the navigator, the
 * path is recomputed every 10 updates, and when no path is found on land a distant owner is
 * reached by warping beside it.
 */
package unnamed;

public final class PathFollowTask2 extends AbstractComponent {
	private int recalcTimer;
	private EntityPathNavigator navigator;
	private TameableEntity mob;
	private Mob target;
	private double speed;
	private boolean savedAiFlag;
	private static final String classId = "CL_00001585";
	public World world;
	public float minRange;
	public float maxRange;

	@Override
	public boolean canContinueExecute() {
		// Squared distances are compared; with maxRange 2 the goal stops once the squared distance
		// is 4 or less, or as soon as the mob sits.
		return this.navigator.isPathFinished() ? false : (this.mob.getDistanceSqToEntity(this.target) > (double) (this.maxRange * this.maxRange) ? !this.mob.isSitting() : false);
	}

	public PathFollowTask2(TameableEntity mob, double speed, float minRange, float maxRange) {
		this.mob = mob;
		this.world = mob.world;
		this.speed = speed;
		this.navigator = mob.getNavigation();
		this.minRange = minRange;
		this.maxRange = maxRange;
		this.setFlags(3);
	}

	@Override
	public boolean canStart() {
		Mob target = mob.getOwner();

		if (target == null) {
			return false;
		}
		else if (mob.isSitting()) {
			return false;
		}
		else if (mob.getDistanceSqToEntity(target) < (double) (minRange * minRange)) {
			return false;
		}
		else {
			this.target = target;
			return true;
		}
	}

	@Override
	public void updateTask() {
		mob.getLookControl().lookAt(this.target, 10.0F, mob.getMaxHeadXRot());

		if (!mob.isSitting()) {
			// startExecuting zeroes recalcTimer, so the first update recomputes the path at once,
			// then every tenth update.
			if (--this.recalcTimer <= 0) {
				this.recalcTimer = 10;

				if (!this.navigator.moveToTarget(this.target, this.speed)) {
					if (!this.mob.isInWater()) {
						// 144 is 12 squared, so the warp only happens when the owner is at least
						// 12 blocks away.
						if (this.mob.getDistanceSqToEntity(this.target) >= 144.0D) {
							// Look for a free spot on the edge of a 5x5 area around the target and move there directly
							int i = MathHelper.floor(this.target.posX) - 2;
							int j = MathHelper.floor(this.target.posZ) - 2;
							int k = MathHelper.floor(this.target.boundingBox.minY);

							// Cells span floor-2 to floor+2; the test keeps the 16 border cells of
							// the 5x5 grid, each needing a solid top below and non-solid foot and
							// head blocks.
							for (int l = 0; l <= 4; ++l) {
								for (int i1 = 0; i1 <= 4; ++i1) {
									if ((l < 1 || i1 < 1 || l > 3 || i1 > 3) && World.hasSolidTop(this.world, i + l, k - 1, j + i1) && !this.world.getBlockState(i + l, k, j + i1).isSolid() && !this.world.getBlockState(i + l, k + 1, j + i1).isSolid()) {
										mob.setLocationAndAngles((double) ((float) (i + l) + 0.5F), (double) k, (double) ((float) (j + i1) + 0.5F), mob.rotationYaw, mob.rotationPitch);
										this.navigator.clearPath();
										return;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void resetTask() {
		target = null;
		this.navigator.clearPath();
		mob.getNavigation().setCanSwim(savedAiFlag);
	}

	@Override
	public void startExecuting() {
		this.recalcTimer = 0;
		this.savedAiFlag = this.mob.getNavigation().getCanSwim();
		mob.getNavigation().setCanSwim(false);
	}
}
