/*
 * Declares callbacks that take the Slick GameContainer and an AbstractLayerContainer, on top of
 * the input-event methods inherited from Slick's InputListener, so implementers handle both. Every
 * method except getPriority may throw SlickException; onPlace also takes an int, and onInteract
 * also takes a Graphics context.
 */
package unnamed;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.InputListener;
import org.newdawn.slick.SlickException;

public interface BlockActionHandler
    extends InputListener {

    public abstract void onPlace(GameContainer graphics2d, AbstractLayerContainer layercontainer, int i)
        throws SlickException;

    public abstract void onEnter(GameContainer graphics2d, AbstractLayerContainer layercontainer)
        throws SlickException;

    public abstract void onInteract(GameContainer graphics2d, AbstractLayerContainer layercontainer, Graphics context)
        throws SlickException;

    public abstract void onUse(GameContainer graphics2d, AbstractLayerContainer layercontainer)
        throws SlickException;

    public abstract int getPriority();

    public abstract void onLeave(GameContainer graphics2d, AbstractLayerContainer layercontainer)
        throws SlickException;
}
