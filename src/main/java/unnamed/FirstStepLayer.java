package unnamed;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public final class FirstStepLayer implements StageTransition {
    private BlockActionHandler previous;
    private float offset;
    private boolean finished;

    @Override
    public boolean isReady() {
        return finished;
    }

    @Override
    public void onStateChange(BlockActionHandler current, BlockActionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void handleInteract(AbstractLayerContainer game, GameContainer container, Graphics g) {
    }

    @Override
    public void handleRelease(AbstractLayerContainer game, GameContainer container, Graphics g) throws SlickException {
        int width = container.getWidth();
        int half = container.getHeight() / 2;
        int shown = Math.max(0, half - (int) offset);
        drawPart(game, container, g, 0, 0, width, shown, 0, -offset);
        drawPart(game, container, g, 0, half + (int) offset, width, shown, 0, offset);
    }

    private void drawPart(AbstractLayerContainer game, GameContainer container, Graphics g, int x, int y, int w, int h,
            float dx, float dy) throws SlickException {
        if (w <= 0 || h <= 0) {
            return;
        }
        g.setClip(x, y, w, h);
        g.setColor(Color.black);
        g.fillRect(x, y, w, h);
        g.translate(dx, dy);
        previous.onInteract(container, game, g);
        g.resetTransform();
        g.clearClip();
    }

    @Override
    public void handleAction(AbstractLayerContainer game, GameContainer container, int delta) {
        offset += delta * 0.5f;
        if (offset >= container.getHeight() / 2) {
            finished = true;
        }
    }
}
