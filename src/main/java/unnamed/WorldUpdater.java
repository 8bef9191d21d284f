package unnamed;

public final class WorldUpdater extends InGameHud {
	private DrawContext context;

	public WorldUpdater(DrawContext context) {
		super(context);
		this.context = context;
	}

	@Override
	public void renderGameOverlay(float partialTicks, boolean hasScreen, int mouseX, int mouseY) {
		super.renderGameOverlay(partialTicks, hasScreen, mouseX, mouseY);
		ScaledResolution s = new ScaledResolution(context, this.context.displayWidth, this.context.displayHeight);
		Pair m = new Pair(this.context.fontRenderer, s);

		if (context.options.showDebugInfo) {
			try {
				m.setActive(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (m.isActive()) {
			return;
		}

		m.initialize();
	}

	public ChatGui getDispatcher() {
		return this.getChatGui();
	}

	// the scaled screen size changed: the chat lines are wrapped again
	public void setViewport(int scaledWidth, int scaledHeight) {
		this.getChatGui().refresh();
	}
}
