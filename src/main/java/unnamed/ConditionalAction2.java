package unnamed;

public final class ConditionalAction2 extends AbstractComponent {
	private static final String EMPTY_STRING = "";
	private CreatureEntity entity;

	public ConditionalAction2(CreatureEntity entity) {
		this.entity = entity;
		this.setFlags(5);
	}

	@Override
	public boolean shouldExecute() {
		if (!this.entity.isAlive()) {
			return false;
		} else if (this.entity.isRiding()) {
			return false;
		} else if (!this.entity.aiEnabled) {
			return false;
		} else if (this.entity.isInWater) {
			return false;
		} else {
			PlayerEntity3 player = this.entity.getTarget();
			if (player == null) {
				return false;
			} else if (this.entity.getDistanceSq(player) > 16.0) {
				return false;
			} else {
				return player.moveController instanceof Container;
			}
		}
	}

	@Override
	public void start() {
		this.entity.getNavigator().clearPath();
	}

	@Override
	public void stop() {
		this.entity.setAttackTarget(null);
	}
}
