package unnamed;

public final class PathAnimation implements StageTransition {
    private float x;
    private float y;
    private Stage animation;
    private boolean finished;
    private boolean initialized;
    private float scale = 1.0F;
    private float baseX;
    private StageSource source;
    private boolean dying;
    public static Parameter DEFAULT_SPEED;
    private int timer;
    private float size;
    private float baseY;

    @Override
    public void onStateChange(Stage state, Stage newState) {
        this.animation = newState;
    }

    public PathAnimation(StageSource source) {
        this.y = 0.0F;
        this.baseY = 0.0F;
        this.size = 0.4F;
        this.baseX = 0.0F;
        this.x = 0.0F;
        this.initialized = false;
        this.dying = false;
        this.timer = 300;
        this.source = source;
    }

    @Override
    public void handleInteract(Size game, Canvas canvas, Painter painter) throws LaunchException {
        if (this.dying) {
            painter.translate(this.y, this.baseY);
            painter.scale(this.scale, this.scale);
            painter.drawQuad((int) this.y, (int) this.baseY, (int) ((float) canvas.getWidth() * this.scale), (int) ((float) canvas.getHeight() * this.scale));
            this.animation.render(canvas, game, painter);
            painter.pushState();
            painter.popState();
        }

        painter.translate(this.baseX, this.x);
        painter.scale(this.size, this.size);
        painter.drawQuad((int) this.baseX, (int) this.x, (int) ((float) canvas.getWidth() * this.size), (int) ((float) canvas.getHeight() * this.size));
    }

    @Override
    public boolean isReady() {
        return this.finished;
    }

    public PathAnimation() {
        this.y = 0.0F;
        this.baseY = 0.0F;
        this.size = 0.4F;
        this.baseX = 0.0F;
        this.x = 0.0F;
        this.initialized = false;
        this.dying = false;
        this.timer = 300;
    }

    @Override
    public void handleAction(Size game, Canvas canvas, int delta) throws LaunchException {
        if (!this.initialized) {
            this.initialized = true;
            this.baseX = (float) (canvas.getWidth() / 2 + 50);
            this.x = (float) (canvas.getHeight() / 4);
        }

        if (!this.dying) {
            if (this.scale > 0.4F) {
                this.scale -= (float) delta * 0.002F;

                if (this.scale <= 0.4F) {
                    this.scale = 0.4F;
                }

                this.y += (float) delta * 0.3F;

                if (this.y > 50.0F) {
                    this.y = 50.0F;
                }

                this.baseY += (float) delta * 0.5F;

                if (this.baseY > (float) (canvas.getHeight() / 4)) {
                    this.baseY = (float) (canvas.getHeight() / 4);
                    return;
                }

                return;
            }

            this.dying = true;
            return;
        }

        this.timer -= delta;

        if (this.timer > 0) {
            return;
        }

        if (this.size < 1.0F) {
            this.size += (float) delta * 0.002F;

            if (this.size >= 1.0F) {
                this.size = 1.0F;
            }

            this.baseX -= (float) delta * 1.5F;

            if (this.baseX < 0.0F) {
                this.baseX = 0.0F;
            }

            this.x -= (float) delta * 0.5F;

            if (this.x < 0.0F) {
                this.x = 0.0F;
                return;
            }

            return;
        }

        this.finished = true;
    }

    @Override
    public void handleRelease(Size game, Canvas canvas, Painter painter) throws LaunchException {
        painter.pushState();

        if (!this.dying) {
            painter.translate(this.y, this.baseY);
            painter.scale(this.scale, this.scale);
            painter.drawQuad((int) this.y, (int) this.baseY, (int) ((float) canvas.getWidth() * this.scale), (int) ((float) canvas.getHeight() * this.scale));
            this.animation.render(canvas, game, painter);
            painter.pushState();
            painter.popState();
        }
    }

    static {
        DEFAULT_SPEED = ParameterFactory.create();
    }
}
