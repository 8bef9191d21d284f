package unnamed;

public final class HelloWorldGame extends Screen implements ChangeListener {

	private SoundListener titleLabel = new Label(PointOffset.decryptString(""));
	
	private SoundListener statusLabel = new Label(StringKeys.decryptString(""));
	private SoundListener subtitleLabel = new Label(PointOffset.decryptString(""));

	private Renderer3 renderer;
	
	private String message;
	
	public HelloWorldGame() {
		super(StringKeys.decryptString(""));
		
		message = "";
	}
	
	@Override
	public void render(Graphics2 g, Canvas canvas) {
		canvas.drawText(StringKeys.decryptString(""), 10.0F, 50.0F);
		canvas.drawText(message, 100.0F, 150.0F);
	}

	@Override
	public void onAdded(SoundListener label) {
		message = new StringBuilder(PointOffset.decryptString("")).append(label).toString(); 
	}

	@Override
	public void onRemoved(SoundListener label) {
		message = new StringBuilder(StringKeys.decryptString("")).append(label).toString(); 
	}
	
	@Override
	public void update(Graphics2 g, int milliseconds) {
		
	}
	
	@Override
	public void init(Graphics2 g) throws LaunchException {
		renderer = new Renderer3(g.getContext());
		renderer.addListener(HelloWorldGame.this);
		
		renderer.bind(new IntKey(203), subtitleLabel);
		renderer.bind(new IntKey(30), subtitleLabel);
		renderer.bind(new AnchorKey(0, AnchorKey.ANCHOR_TOP), subtitleLabel);
		renderer.bind(new IntKey(200), statusLabel);
		renderer.bind(new IntKey(17), statusLabel);
		renderer.bind(new AnchorKey(0, AnchorKey.ANCHOR_BOTTOM), statusLabel);
		
		renderer.bind(new IntKey(57), titleLabel);
		renderer.bind(new SingleKey(0), titleLabel);
		renderer.bind(new PairKey(0, 1), titleLabel);
	}
	
	public static void main(String[] args) {
		try {
			GameLauncher launcher = new GameLauncher(new HelloWorldGame());
			launcher.createWindow(800, 600, false);
			launcher.start();
		} catch (LaunchException e) {
			e.printStackTrace();
		}
	}
	
}
