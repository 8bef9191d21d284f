package unnamed;

public final class CountdownPlayer extends WalkerBase {
	public boolean looping;
	public int countdown;

	@Override
	public void updateBlocked() {
		this.countdown--;
		super.updateBlocked();
	}

	public CountdownPlayer(Mob2 entity, boolean repeat) {
		super(entity);
		context = entity;
		looping = repeat;
	}

	@Override
	public void resetDirection() {
		countdown = 20;
		pendingTile.scheduleTick(context.world, tileX, tileDepth, tileY, true);
	}

	@Override
	public boolean isMovable() {
		if (!looping || countdown <= 0 || !super.isMovable()) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void stop() {
		if (looping) {
			pendingTile.scheduleTick(context.world, tileX, tileDepth, tileY,
					false);
		}
	}
}
