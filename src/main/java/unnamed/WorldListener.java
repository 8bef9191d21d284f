/*
 * Callbacks for a world connection; both default methods just forward their reason to
 * onDisconnect.
 */
package unnamed;

public interface WorldListener {

    void onDisconnect(TextComponent reason);
    void onTick();
    void onStateChange(ActionType oldState, ActionType newState);


    default void addItem(TextComponent reason) {
        this.onDisconnect(reason);
    }

    default void handleError(TextComponent reason) {
        this.onDisconnect(reason);
    }
}
