/*
 * Walker task that opens the pending tile when it starts. It keeps running only while looping, for
 * at most 20 updates, and only a looping run closes the tile again in stop.
 */
package unnamed;

public final class CountdownPlayer extends WalkerBase {
	public boolean looping;
	public int countdown;

	@Override
	public void update() {
		this.countdown--;
		super.update();
	}

	public CountdownPlayer(PathingEntity entity, boolean repeat) {
		super(entity);
		context = entity;
		looping = repeat;
	}

	@Override
	public void startExecuting() {
		super.startExecuting();
		countdown = 20;
		pendingTile.setOpen(context.world, tileX, tileDepth, tileY, true);
	}

	@Override
	public boolean continueExecuting() {
		if (!looping || countdown <= 0 || !super.continueExecuting()) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void stop() {
		if (looping) {
			pendingTile.setOpen(context.world, tileX, tileDepth, tileY,
					false);
		}
	}
}
