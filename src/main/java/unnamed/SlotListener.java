/*
 * A single callback that receives the affected inventory as a GameView.
 */
package unnamed;

// Told when the contents of a ValueSlotArray change.
public interface SlotListener {
    void onTick(GameView inventory);
}
