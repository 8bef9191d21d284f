/*
 * Runs a villager task only while the villager is alive, not riding, on the ground and out of
 * water, and has a customer within a squared distance of 16 (4 blocks) whose open container is a
 * Container. Starting the task clears the villager's path, and stopping it drops the customer.
 */
package unnamed;

public final class ConditionalAction2 extends AbstractComponent {
	private static final String EMPTY_STRING = "";
	private Villager entity;

	public ConditionalAction2(Villager entity) {
		this.entity = entity;
		this.setFlags(5);
	}

	@Override
	public boolean shouldExecute() {
		if (!this.entity.isAlive()) {
			return false;
		} else if (this.entity.isRiding()) {
			return false;
		} else if (!this.entity.onGround) {
			return false;
		} else if (this.entity.isInWater()) {
			return false;
		} else {
			PlayerEntity3 player = this.entity.getCustomer();
			if (player == null) {
				return false;
			} else if (this.entity.getDistanceSq(player) > 16.0) {
				return false;
			} else {
				return player.currentContainer instanceof Container;
			}
		}
	}

	@Override
	public void start() {
		this.entity.getNavigator().clearPath();
	}

	@Override
	public void stop() {
		this.entity.setCustomer(null);
	}
}
