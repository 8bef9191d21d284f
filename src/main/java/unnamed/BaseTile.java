package unnamed;

public abstract class BaseTile extends Mob {

	@Override
	public void setPosition(final int posX, final int posY) {
		this.posX = posX;
		this.posY = posY;
	}

	@Override
	public int getPosX() {
		return this.posX;
	}

	public int posY;
	public int posX;

	@Override
	public int getPosY() {
		return this.posY;
	}

	@Override
	public void applyLayout(final Level renderer, final Placement cScreenBase)
			throws LaunchException {
		this.layout(renderer, cScreenBase);
	}

	public BaseTile(final Level renderer) {
		super(renderer);
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	public int width;
	public int height;

	public abstract void layout(final Level renderer,
			final Placement cScreenBase);

}
