/*
 * An immutable chat line that bundles the component to show, the time it was created and a line
 * id, all set once in the constructor. Its two static methods return their argument unchanged.
 */
package unnamed;

public final class ChatMessage2 {
    private final int createdTime;
    private final TextComponent component;
    private final int lineId;

    public ChatMessage2(int createdTime, TextComponent component, int lineId) {
        this.createdTime = createdTime;
        this.component = component;
        this.lineId = lineId;
    }

    public TextComponent getComponent() {
        return this.component;
    }

    public int getCreatedTime() {
        return this.createdTime;
    }

    public int getLineId() {
        return this.lineId;
    }

    // Hidden strings are not decoded here.
    public static String decode(String s) {
        return s;
    }

    // Hidden strings are not decoded here.
    public static String decodeString(String s) {
        return s;
    }
}
