/*
 * Splits the screen into two halves that slide apart. handleAction grows offset by 0.5 per unit of
 * delta and sets finished once offset reaches half the width. handleRelease passes each half to
 * drawPart with a narrowing width and an outward shift.
 */
package unnamed;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public final class FourthStepLayer extends PreviousStateTransition {
    private float offset;

    @Override
    public void handleRelease(AbstractLayerContainer game, GameContainer container, Graphics g) throws SlickException {
        int height = container.getHeight();
        int half = container.getWidth() / 2;
        // For example, at width 800 and offset 150 each part is 250 wide; past 400 the width stays
        // 0.
        int shown = Math.max(0, half - (int) offset);
        drawPart(game, container, g, 0, 0, shown, height, -offset, 0);
        drawPart(game, container, g, half + (int) offset, 0, shown, height, offset, 0);
    }

    @Override
    public void handleAction(AbstractLayerContainer game, GameContainer container, int delta) {
        offset += delta * 0.5f;
        if (offset >= container.getWidth() / 2) {
            finished = true;
        }
    }
}
