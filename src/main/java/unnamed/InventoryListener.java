/*
 * A callback with one method that receives the Container whose contents changed; implementations
 * decide how to react.
 */
package unnamed;

// Told when the contents of an inventory it watches change.
public interface InventoryListener {
   void onInventoryChanged(Container container);
}
