/*
 * A transition that spins and shrinks the previous state about the screen centre, over a black
 * rectangle drawn under the same transform. It marks itself finished once the scale reaches zero.
 */
package unnamed;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public final class ThirdStepLayer extends PreviousStateTransition {
    private float angle;
    private float scale = 1.0f;

    @Override
    public void handleRelease(AbstractLayerContainer game, GameContainer container, Graphics g) throws SlickException {
        float cx = container.getWidth() / 2.0f;
        float cy = container.getHeight() / 2.0f;
        // Translating to the centre, scaling, rotating and translating back makes the centre the
        // pivot; resetTransform keeps this transform off later drawing.
        g.translate(cx, cy);
        g.scale(scale, scale);
        g.rotate(0.0f, 0.0f, angle);
        g.translate(-cx, -cy);
        g.setColor(Color.black);
        g.fillRect(0.0f, 0.0f, container.getWidth(), container.getHeight());
        previous.onInteract(container, game, g);
        g.resetTransform();
    }

    @Override
    public void handleAction(AbstractLayerContainer game, GameContainer container, int delta) {
        // Per unit of delta the angle grows 0.5 degrees and the scale falls 0.001, so from 1.0 the
        // scale hits zero after a total delta of 1000, turned 500 degrees.
        angle += delta * 0.5f;
        scale -= delta * 0.001f;
        if (scale <= 0.0f) {
            scale = 0.0f;
            finished = true;
        }
    }
}
