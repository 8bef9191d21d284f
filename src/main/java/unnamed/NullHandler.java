/*
 * A StageTransition that does nothing: it always reports ready and ignores every state change,
 * release, interact and action call, so a caller waiting on isReady proceeds at once.
 */
package unnamed;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;

public final class NullHandler implements StageTransition {
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onStateChange(BlockActionHandler oldHandler, BlockActionHandler newHandler) {
    }

    @Override
    public void handleRelease(AbstractLayerContainer container, GameContainer target, Graphics context) {
    }

    @Override
    public void handleInteract(AbstractLayerContainer container, GameContainer target, Graphics context) {
    }

    @Override
    public void handleAction(AbstractLayerContainer container, GameContainer target, int value) {
    }
}
