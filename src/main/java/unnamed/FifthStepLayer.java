package unnamed;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public final class FifthStepLayer implements StageTransition {
    private BlockActionHandler previous;
    private float opening;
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
        int height = container.getHeight();
        int left = (int) (width / 2 - opening * width / 2);
        int top = (int) (height / 2 - opening * height / 2);
        int right = width - left;
        int bottom = height - top;
        drawPart(game, container, g, 0, 0, width, top);
        drawPart(game, container, g, 0, bottom, width, height - bottom);
        drawPart(game, container, g, 0, top, left, bottom - top);
        drawPart(game, container, g, right, top, width - right, bottom - top);
    }

    private void drawPart(AbstractLayerContainer game, GameContainer container, Graphics g, int x, int y, int w, int h)
            throws SlickException {
        if (w <= 0 || h <= 0) {
            return;
        }
        g.setClip(x, y, w, h);
        g.setColor(Color.black);
        g.fillRect(x, y, w, h);
        previous.onInteract(container, game, g);
        g.clearClip();
    }

    @Override
    public void handleAction(AbstractLayerContainer game, GameContainer container, int delta) {
        opening += delta * 0.001f;
        if (opening >= 1.0f) {
            opening = 1.0f;
            finished = true;
        }
    }
}
