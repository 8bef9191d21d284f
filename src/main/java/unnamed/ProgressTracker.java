package unnamed;

public final class ProgressTracker implements PacketHandler4
{
    private int totalTicks;
    private Game game;
    
    @Override
    public void onStateChange(final BlockActionHandler previous, final BlockActionHandler next) {
    }
    
    public ProgressTracker(final Game game) {
        this(game, 500);
    }
    
    @Override
    public boolean isReady() {
        return this.game.progress >= 1.0f;
    }
    
    @Override
    public void handleInteract(final AbstractLayerContainer container, final Viewport viewport, final Graphics graphics) {
    }
    
    public ProgressTracker(final Game game, final int totalTicks) {
        this.game = new Game(game);
        this.game.progress = 0.0f;
        this.totalTicks = totalTicks;
    }
    
    @Override
    public void handleRelease(final AbstractLayerContainer container, final Viewport viewport, final Graphics graphics) {
        final Game state = graphics.getState();
        graphics.setState(this.game);
        graphics.setViewport(0.0f, 0.0f, viewport.getWidth() * 2, viewport.getHeight() * 2);
        graphics.setState(state);
    }
    
    @Override
    public void handleAction(final AbstractLayerContainer container, final Viewport viewport, final int elapsed) {
        final Game game = this.game;
        game.progress += elapsed * (1.0f / this.totalTicks);
        if (this.game.progress > 1.0f) {
            this.game.progress = 1.0f;
        }
    }
    
    public ProgressTracker() {
        this(Game.DEFAULT, 500);
    }
}
