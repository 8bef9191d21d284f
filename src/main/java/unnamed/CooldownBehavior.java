/*
 * A stage transition that covers the screen with a solid colour whose alpha starts at 1 and falls
 * linearly with elapsed time. Once it reaches 0, isReady reports true.
 */
package unnamed;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;

public final class CooldownBehavior implements StageTransition
{
    private Color progress;
    private int cooldownTicks;

    public CooldownBehavior()
    {
        this(Color.black, 500);
    }

    public CooldownBehavior(Color game)
    {
        this(game, 500);
    }

    public CooldownBehavior(Color game, int cooldown)
    {
        cooldownTicks = 500;
        // Copies the colour, so lowering alpha here leaves the caller's Color unchanged.
        progress = new Color(game);
        progress.a = 1.0F;
        cooldownTicks = cooldown;
    }

    @Override
    public boolean isReady()
    {
        return progress.a <= 0.0F;
    }

    @Override
    public void handleRelease(AbstractLayerContainer container, GameContainer graphics, Graphics renderState)
    {
        // The current colour is saved and put back after the fill, so drawing that follows is not
        // tinted by the overlay.
        Color map = renderState.getColor();
        renderState.setColor(progress);
        renderState.fillRect(0.0F, 0.0F, graphics.getWidth() * 2, graphics.getHeight() * 2);
        renderState.setColor(map);
    }

    @Override
    public void handleInteract(AbstractLayerContainer container, GameContainer graphics, Graphics renderState) {}

    @Override
    public void handleAction(AbstractLayerContainer container, GameContainer graphics, int elapsed)
    {
        // Alpha drops by elapsed / cooldownTicks; with cooldown 500 and elapsed 100 it loses 0.2,
        // so the overlay is gone after 500 units of elapsed time.
        progress.a -= elapsed * (1.0F / cooldownTicks);

        // The clamp keeps alpha at exactly 0 once it passes zero, so isReady's <= 0 check stays
        // true and the fill is fully transparent.
        if (progress.a < 0.0F)
        {
            progress.a = 0.0F;
        }
    }

    @Override
    public void onStateChange(BlockActionHandler from, BlockActionHandler to) {}
}
