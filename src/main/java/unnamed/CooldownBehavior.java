package unnamed;

/**
 * Counts remaining down from 1 to 0 over cooldownTicks, and is ready once it reaches zero.
 */
public final class CooldownBehavior implements PacketHandler4
{
    private Game progress;
    private int cooldownTicks;

    public CooldownBehavior()
    {
        this(Game.DEFAULT, 500);
    }

    public CooldownBehavior(Game game)
    {
        this(game, 500);
    }

    public CooldownBehavior(Game game, int cooldown)
    {
        cooldownTicks = 500;
        progress = new Game(game);
        progress.remaining = 1.0F;
        cooldownTicks = cooldown;
    }

    @Override
    public boolean isReady()
    {
        return progress.remaining <= 0.0F;
    }

    @Override
    public void handleRelease(AbstractLayerContainer container, Graphics2 graphics, RenderState renderState)
    {
        Game map = renderState.getCurrent();
        // The previous current state is restored right after the fill.
        renderState.setCurrent(progress);
        renderState.fillRect(0.0F, 0.0F, graphics.getWidth() * 2, graphics.getHeight() * 2);
        renderState.setCurrent(map);
    }

    @Override
    public void handleInteract(AbstractLayerContainer container, Graphics2 graphics, RenderState renderState) {}

    @Override
    public void handleAction(AbstractLayerContainer container, Graphics2 graphics, int elapsed)
    {
        // With a cooldown of 500 and elapsed 50, each call removes 0.1, so ten calls reach zero.
        // The clamp keeps the value from going below zero.
        progress.remaining -= elapsed * (1.0F / cooldownTicks);

        if (progress.remaining < 0.0F)
        {
            progress.remaining = 0.0F;
        }
    }

    @Override
    public void onStateChange(BlockActionHandler from, BlockActionHandler to) {}
}
