package unnamed;

public final class BouncingDemo extends Screen {
    private Scene scene;
    private float offset = -300;
    private ComponentRegistry sprite;
    private float speed;

    public static void main(String[] info) {
        try {
            final GameLauncher launcher = new GameLauncher(new BouncingDemo());
            launcher.setDisplay(800, 600, false);
            launcher.run();
        } catch (LaunchException e) {
            e.printStackTrace();
        }
    }

    public BouncingDemo() {
        super(LongHashMap.decodeString(""));
    }

    @Override
    public void init(Graphics2 graphics) throws LaunchException {
        sprite = SpriteLoader.load(AbstractPool.decodeString(""));
        scene = new Scene(sprite);

        scene.addObject(SpriteLoader.load(LongHashMap.decodeString("")));
        scene.addObject(SpriteLoader.load(AbstractPool.decodeString("")));
        scene.addObject(SpriteLoader.load(LongHashMap.decodeString("")));
        graphics.setVisible(true);
    }

    @Override
    public void update(Graphics2 graphics, int delta) throws LaunchException {
        scene.update(0.003f * delta);
        offset += delta * 0.2f;

        if (offset > 550) {
            offset = -450;
        }
    }

    @Override
    public void render(Graphics2 graphics, Canvas canvas) throws LaunchException {
        canvas.translate(offset, 0);
        ShapeDisplayList.compileShape(canvas, scene);
    }
}
