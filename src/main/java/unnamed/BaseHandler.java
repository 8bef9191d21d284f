/*
 * Abstract stage transition that gives subclasses optional hooks around interact and release
 * events. handleInteract only forwards to beforeInteract. handleRelease runs beforeRelease, then
 * the stored BlockActionHandler's onInteract, then afterRelease, in that fixed order. handleAction
 * does nothing by default, and subclasses must supply isReady.
 */
package unnamed;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public abstract class BaseHandler implements StageTransition {
    private BlockActionHandler actionHandler;

    @Override
    public void handleAction(AbstractLayerContainer container, GameContainer graphics, int value) throws SlickException {
    }

    @Override
    public abstract boolean isReady();

    @Override
    public void handleInteract(AbstractLayerContainer container, GameContainer graphics, Graphics canvas) throws SlickException {
        this.beforeInteract(container, graphics, canvas);
    }

    public void beforeInteract(AbstractLayerContainer container, GameContainer graphics, Graphics canvas) throws SlickException {
    }

    public void afterRelease(AbstractLayerContainer container, GameContainer graphics, Graphics canvas) throws SlickException {
    }

    @Override
    public void handleRelease(AbstractLayerContainer container, GameContainer graphics, Graphics canvas) throws SlickException {
        this.beforeRelease(container, graphics, canvas);
        // The action handler takes the game container before the layer container, so the order
        // differs from the hooks around it.
        this.actionHandler.onInteract(graphics, container, canvas);
        this.afterRelease(container, graphics, canvas);
    }

    public void beforeRelease(AbstractLayerContainer container, GameContainer graphics, Graphics canvas) throws SlickException {
    }

    /**
     * The handler is kept as given and used on every release, so a null here makes handleRelease
     * throw a NullPointerException after beforeRelease has run.
     */
    public BaseHandler(BlockActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }
}
