package unnamed;

public final class DemoApp4 extends TitleScreen {
	private boolean paused;
	private Timer timer;
	private Runnable updateTask;
	public DemoApp4() {
		super(TitleStrings.unscramble(""));
	}
	public static void main(String[] args) {
		try {
			final GameLauncher application = new GameLauncher(new DemoApp4());
			application.open(800, 600, false);
			application.run();
		} catch(LaunchException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setup(GameContainer ctx) throws LaunchException {
		updateTask = new Runnable() {
			@Override
public void run() {
				for(int i = 0; i < 100; i++) {
					int c = i + 100;
					ctx.getSurface().setColor(new RgbaColor(c, c, c, c));
					ctx.getSurface().fillRect(50 + i * 5, 50 + i * 3, 100, 100);
				}
			}
		};
		timer = new Timer(updateTask);
	}
	@Override
	public void onKeyPress(GameContainer ctx, int key) throws LaunchException {
		if(ctx.getInput().isKeyPressed(57)) {
			paused = !paused;
		}
	}
	@Override
	public void render(GameContainer ctx, RenderSurface g2d) throws LaunchException {
		g2d.setColor(RgbaColor.DEFAULT);
		g2d.drawString(DemoStrings.unscramble(""), 10, 130);
		if(paused) {
			g2d.drawString(TitleStrings.unscramble(""), 10, 100);
			timer.tick();
		}
		else {
			g2d.drawString(DemoStrings.unscramble(""), 10, 100);
			updateTask.run();
		}
	}
}
