/*
 * Declares Slick2D callbacks. isReady is a flag and onStateChange gets an old and a new
 * BlockActionHandler. handleRelease and handleInteract get a Graphics context to draw with,
 * handleAction gets an int, and those three may throw SlickException.
 */
package unnamed;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public interface StageTransition {
   boolean isReady();

   void onStateChange(BlockActionHandler oldHandler, BlockActionHandler newHandler);

   void handleRelease(AbstractLayerContainer container, GameContainer target, Graphics context) throws SlickException;

   void handleInteract(AbstractLayerContainer container, GameContainer target, Graphics context) throws SlickException;

   void handleAction(AbstractLayerContainer container, GameContainer target, int value) throws SlickException;
}
