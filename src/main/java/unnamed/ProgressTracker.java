/*
 * Fades a solid color in over the screen. Alpha starts at 0 and rises with elapsed time in
 * handleAction until it reaches 1, while handleRelease paints the current color over the view.
 * isReady becomes true once alpha is 1.
 */
package unnamed;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;

public final class ProgressTracker implements StageTransition
{
    private int totalTicks;
    private Color color;
    
    @Override
    public void onStateChange(final BlockActionHandler previous, final BlockActionHandler next) {
    }
    
    public ProgressTracker(final Color color) {
        this(color, 500);
    }
    
    @Override
    public boolean isReady() {
        return this.color.a >= 1.0f;
    }
    
    @Override
    public void handleInteract(final AbstractLayerContainer container, final GameContainer viewport, final Graphics graphics) {
    }
    
    public ProgressTracker(final Color color, final int totalTicks) {
        // Copying keeps the caller's Color, such as the shared Color.black default, from having
        // its alpha changed.
        this.color = new Color(color);
        this.color.a = 0.0f;
        this.totalTicks = totalTicks;
    }
    
    @Override
    public void handleRelease(final AbstractLayerContainer container, final GameContainer viewport, final Graphics graphics) {
        final Color state = graphics.getColor();
        graphics.setColor(this.color);
        graphics.fillRect(0.0f, 0.0f, viewport.getWidth() * 2, viewport.getHeight() * 2);
        // Restoring the previous color keeps later drawing unaffected.
        graphics.setColor(state);
    }
    
    @Override
    public void handleAction(final AbstractLayerContainer container, final GameContainer viewport, final int elapsed) {
        // With totalTicks 500 and elapsed 100, each call adds 0.2, so five calls reach full
        // opacity.
        this.color.a += elapsed * (1.0f / this.totalTicks);
        if (this.color.a > 1.0f) {
            this.color.a = 1.0f;
        }
    }
    
    public ProgressTracker() {
        this(Color.black, 500);
    }
}
