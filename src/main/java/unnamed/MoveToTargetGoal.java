/*
 * Breeding goal for a villager: canStart, on about one check in 500 while the owner's age is 0,
 * needs a valid path at its floored position and a nearby age-0 Villager. updateTask then walks to
 * that partner and, when the 300-update countdown set by startExecuting reaches zero, spawns a
 * child through teleportTarget.
 */
package unnamed;

public final class MoveToTargetGoal extends AbstractComponent {
	private Villager owner;
	private World world;
	public Path path;
	private Villager target;
	private static final String classId = "CL_00001594";
	private int tickCount;

	@Override
	public boolean canContinueExecute() {
		// After breeding the owner's age is 6000, which ends the goal; otherwise it ends once the
		// countdown drops below zero.
		return tickCount >= 0 && hasValidPath() && owner.getAge() == 0;
	}

	public MoveToTargetGoal(Villager owner) {
		this.owner = owner;
		this.world = owner.world;
		this.setFlags(3);
	}

	@Override
	public boolean canStart() {
		if (owner.getAge() != 0) {
			return false;
		}

		if (owner.getRandom().nextInt(500) != 0) {
			return false;
		}

		this.path = this.world.pathFinder.findPath(MathHelper.floor(owner.posX), MathHelper.floor(owner.posY), MathHelper.floor(owner.posZ), 0);
		if (this.path == null) {
			return false;
		}
		else if (!this.hasValidPath()) {
			return false;
		}
		else if ((target = (Villager) this.world.findEntity(Villager.class, this.owner.position.expand(8.0D, 3.0D, 8.0D), this.owner)) == null) {
			return false;
		}
		else {
			return this.target.getAge() == 0;
		}
	}

	@Override
	public void updateTask() {
		tickCount--;
		this.owner.getLookHelper().lookAt(this.target, 10.0F, 30.0F);

		// Move toward the target while it is still far away
		if (this.owner.getDistanceSqToEntity(this.target) > 2.25D) {
			this.owner.getNavigator().moveToTarget(this.target, 0.25D);
		}
		// Once the timer runs out next to a target that can breed, spawn the child
		else if (this.tickCount == 0 && this.target.canBreed()) {
			this.teleportTarget();
		}

		if (this.owner.getRandom().nextInt(35) == 0) {
			this.world.broadcastEntityEvent(this.owner, (byte) 12);
		}
	}

	private boolean hasValidPath() {
		if (!this.path.hasRoomForChildren()) {
			return false;
		}
		else {
			// Valid while less than 35% of the path's nodes have been passed
			int i = (int) ((float) this.path.getDoorCount() * 0.35D);
			return this.path.getVillagerCount() < i;
		}
	}

	@Override
	public void startExecuting() {
		this.tickCount = 300;
		this.owner.setAiFlag(true);
	}

	@Override
	public void resetTask() {
		this.path = null;
		this.target = null;
		this.owner.setAiFlag(false);
	}

	private void teleportTarget() {
		Villager baby = this.owner.createChild(this.target);
		this.target.setAge(6000);
		this.owner.setAge(6000);
		baby.setAge(-24000);
		baby.setLocationAndAngles(this.owner.posX, this.owner.posY, this.owner.posZ, 0.0F, 0.0F);
		this.world.addFreshEntity(baby);
		this.world.broadcastEntityEvent(baby, (byte) 12);
	}
}
