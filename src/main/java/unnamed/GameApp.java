package unnamed;

/**
 * Demo screen that draws a background and two lines of text.
 */
public final class GameApp extends Screen {
	private static GameLauncher launcher;

	private TextRenderer label;

	private GlyphCache background;

	@Override
	public void init(RenderContext context) throws LaunchException {
		// load basic assets
		background = new GlyphCache(Button.decodeXorString(""));
		label = new TextRenderer2(TextDecodeException.decode(""), Button.decodeXorString(""));
	}

	@Override
	public void onKeyTyped(int key, char unicode) {
		// key code 1 quits
		if (key == 1)
			System.exit(0);
	}

	// nothing to update
	public void onUpdate(RenderContext context, int delta) throws LaunchException {
	}

	public static void main(String[] args) {
		try {
			// Game loop, display a window (800x600)
			launcher = new GameLauncher(new GameApp());
			launcher.create(800, 600, false);
			launcher.run();
		} catch (LaunchException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Draws the background and the two lines of text
	 */
	@Override
	public void render(RenderContext context, Frame time) {
		background.fillRect(0.0F, 0.0F, 800.0F, 600.0F);
		label.drawString(100.0F, 32.0F, TextDecodeException.decode(""));
		label.drawString(100.0F, 80.0F, Button.decodeXorString(""));
	}

	public GameApp() {
		super(TextDecodeException.decode(""));
	}

}
