/*
 * Callbacks for start, index, open, text and close events.
 */
package unnamed;

public interface Listener {

    void onStart();

    void onIndex(int index);

    void onOpen(String name);

    void onText(String text);

    void onClose(String name);
}
