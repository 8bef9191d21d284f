/*
 * A Module carrying one chat message, which handlers can read and replace through setMessage.
 */
package unnamed;

public final class ChatEvent extends Module {

    private String message;

    public ChatEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
