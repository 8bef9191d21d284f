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
		ModuleSettings s = new ModuleSettings(context, this.context.defaults, this.context.publicValue);
		ModuleState m = new ModuleState(this.context.newValue, s);

		if (context.options.enabled) {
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

}
