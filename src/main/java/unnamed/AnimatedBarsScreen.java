package unnamed;

/**
 * Draws three bars and a group built from them, and animates the group
 * over time.
 */
public final class AnimatedBarsScreen extends BaseGame {

    private float elapsed;
    private Vector2Alias thirdBar;
    private Vector2Alias firstBar;
    private Vector2Alias secondBar;
    private BarGroup group;

    @Override
    public void render(GameContext context, Renderer target) throws LaunchException {
        target.setDirection(MoveDirection.UP);
        target.drawBar(this.thirdBar);

        target.setDirection(MoveDirection.DOWN);
        target.drawBar(this.firstBar);

        target.setDirection(MoveDirection.LEFT);
        target.drawBar(this.secondBar);

        target.setDirection(MoveDirection.RIGHT);
        target.drawBar(this.group);
    }

    @Override
    public void init(GameContext context) throws LaunchException {
        this.thirdBar = new Rectangle2(100.0f, 100.0f, 50f, 200.0f);
        this.thirdBar = this.thirdBar.add(Motion.create(0.1f, 100.0f, 100.0f));

        this.firstBar = new Rectangle2(200.0f, 100.0f, 50f, 200.0f);
        this.firstBar = this.firstBar.add(Motion.create(-0.6f, 100.0f, 100.0f));

        this.secondBar = new Rectangle2(300.0f, 100.0f, 50f, 200.0f);
        this.secondBar = this.secondBar.add(Motion.create(-0.2f, 100.0f, 100.0f));

        this.group = new BarGroup(this.thirdBar);
        this.group.add(this.firstBar);
        this.group.add(this.secondBar);

        context.setLocked(true);
    }

    public static void main(String[] args) {
        try {
            final GameLauncher launcher = new GameLauncher(new AnimatedBarsScreen());

            launcher.open(800, 600, false);

            launcher.run();
        } catch (LaunchException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(GameContext context, int deltaTime) throws LaunchException {
        // Accumulate the elapsed time and pass it on to the group.
        this.elapsed += deltaTime * 0.001f;

        this.group.update(this.elapsed);
    }

    public AnimatedBarsScreen() {
        super(KeyTableA.decodeString(""));
    }
}
