/*
 * A subclass learns the outgoing state through onStateChange and then, each frame, calls drawPart
 * to show pieces of it. clearPart clips to a rectangle and paints it black, the previous state
 * renders inside that rectangle, and the clip is lifted again. isReady reports the finished flag,
 * which only subclasses set. handleInteract does nothing here.
 */
package unnamed;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

// A transition that draws the state being left, until it reports itself finished
public abstract class PreviousStateTransition implements StageTransition {
    protected BlockActionHandler previous;
    protected boolean finished;

    @Override
    public boolean isReady() {
        return finished;
    }

    @Override
    public void onStateChange(BlockActionHandler current, BlockActionHandler previous) {
        // Only the outgoing state is kept, and drawPart dereferences it, so onStateChange must
        // have run before any drawPart call.
        this.previous = previous;
    }

    @Override
    public void handleInteract(AbstractLayerContainer game, GameContainer container, Graphics g) {
    }

    // Draws the previous state clipped to the given rectangle over black
    protected final void drawPart(AbstractLayerContainer game, GameContainer container, Graphics g, int x, int y, int w,
            int h) throws SlickException {
        // A rectangle with zero or negative width or height draws nothing and leaves the clip
        // untouched, for example a strip that is still 0 wide.
        if (clearPart(g, x, y, w, h)) {
            previous.onInteract(container, game, g);
            g.clearClip();
        }
    }

    // As drawPart, with the previous state moved by (dx, dy) inside the rectangle
    protected final void drawPart(AbstractLayerContainer game, GameContainer container, Graphics g, int x, int y, int w,
            int h, float dx, float dy) throws SlickException {
        // The clip is set before the translation, and Slick clips in screen space, so the window
        // stays fixed while the previous state slides by (dx, dy) inside it. resetTransform then
        // returns to the identity transform, which also drops any transform the caller had set.
        if (clearPart(g, x, y, w, h)) {
            g.translate(dx, dy);
            previous.onInteract(container, game, g);
            g.resetTransform();
            g.clearClip();
        }
    }

    private static boolean clearPart(Graphics g, int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) {
            return false;
        }
        g.setClip(x, y, w, h);
        g.setColor(Color.black);
        g.fillRect(x, y, w, h);
        return true;
    }
}
