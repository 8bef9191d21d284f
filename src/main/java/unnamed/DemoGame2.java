package unnamed;

public final class DemoGame2 extends Screen {
    private ParticleWorld menu;
    private int mode = 2;
    @Override
    public void onKey(int bounds, char paint) {
        if (bounds == 1) {
            System.exit(0);
        }

        if (bounds == 57) {
            mode = 1 == mode ? 2 : 1;
            menu.setMode(mode);
        }
    }

    public DemoGame2() {
        super(NbtKeys.decodeString(""));
    }

    @Override
    public void init(Graphics2 graphics) throws LaunchException {
        WorldOptions menu = new WorldOptions(Labels.decodeString(""), true);

        this.menu = new ParticleWorld(menu);
        this.menu.addEmitter(new SparkEmitter(400, 300, 45.0f));
        this.menu.addEmitter(new SparkEmitter(200, 300, 60.0f));
        this.menu.addEmitter(new SparkEmitter(600, 300, 30.0f));
    }

    public static void main(String[] attributes) {
        try {
            final GameLauncher launcher = new GameLauncher(new DemoGame2());
            launcher.setDisplay(800, 600, false);
            launcher.run();
        } catch (LaunchException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void render(Graphics2 graphics, Canvas canvas) {
        for(int i = 0; i < 100; i++){
            canvas.translate(1.0f, 1.0f);
            menu.tick();
        }

        canvas.reset();
        canvas.drawString(NbtKeys.decodeString(""), 200.0f, 500.0f);

        canvas.drawString((Labels.decodeString("") + 100 * menu.getProgress()), 200.0f, 520.0f);
    }

    @Override
    public void update(Graphics2 graphics, int delta) {
        menu.update(delta);
    }
}
