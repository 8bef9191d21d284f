/*
 * Combines the chest-sync, key and controller listener contracts into one interface type.
 */
package unnamed;

import org.newdawn.slick.ControllerListener;
import org.newdawn.slick.KeyListener;

public interface CompositeSource extends ChestSyncListener, KeyListener, ControllerListener {
}
