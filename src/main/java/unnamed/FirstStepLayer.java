/*
 * A split transition: the top and bottom halves of the screen slide apart as offset grows by 0.5
 * per delta unit, until it reaches half the height.
 */
package unnamed;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public final class FirstStepLayer extends PreviousStateTransition {
    private float offset;

    @Override
    public void handleRelease(AbstractLayerContainer game, GameContainer container, Graphics g) throws SlickException {
        int width = container.getWidth();
        int half = container.getHeight() / 2;
        // Each half shrinks as it moves out: height 600 at offset 100 leaves 200 rows per half,
        // and max keeps that from going negative.
        int shown = Math.max(0, half - (int) offset);
        drawPart(game, container, g, 0, 0, width, shown, 0, -offset);
        // The lower half starts offset rows below the middle and is shifted down by the same
        // amount.
        drawPart(game, container, g, 0, half + (int) offset, width, shown, 0, offset);
    }

    @Override
    public void handleAction(AbstractLayerContainer game, GameContainer container, int delta) {
        offset += delta * 0.5f;
        if (offset >= container.getHeight() / 2) {
            finished = true;
        }
    }
}
