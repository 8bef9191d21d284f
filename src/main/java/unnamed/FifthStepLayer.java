/*
 * A transition that opens a hole in the middle of the screen. handleAction grows opening from 0 to
 * 1 at 0.001 per delta unit, so 1000 units complete it. handleRelease draws only the four bands
 * around a centred rectangle that covers that fraction of each dimension.
 */
package unnamed;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public final class FifthStepLayer extends PreviousStateTransition {
    private float opening;

    @Override
    public void handleRelease(AbstractLayerContainer game, GameContainer container, Graphics g) throws SlickException {
        int width = container.getWidth();
        int height = container.getHeight();
        // Example: width 800 at opening 0.25 gives left 300 and right 500, so the hole is 200
        // pixels wide.
        int left = (int) (width / 2 - opening * width / 2);
        int top = (int) (height / 2 - opening * height / 2);
        int right = width - left;
        int bottom = height - top;
        // The top and bottom bands span the full width, while the side bands cover only the middle
        // rows, so no area is drawn twice.
        drawPart(game, container, g, 0, 0, width, top);
        drawPart(game, container, g, 0, bottom, width, height - bottom);
        drawPart(game, container, g, 0, top, left, bottom - top);
        drawPart(game, container, g, right, top, width - right, bottom - top);
    }

    @Override
    public void handleAction(AbstractLayerContainer game, GameContainer container, int delta) {
        opening += delta * 0.001f;
        // Clamping to 1 makes the final frame exact, and the transition is marked finished at that
        // point.
        if (opening >= 1.0f) {
            opening = 1.0f;
            finished = true;
        }
    }
}
