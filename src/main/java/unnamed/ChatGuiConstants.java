/*
 * Holds one shared constant, HIDDEN_VISIBILITY (2); the private constructor keeps the class from
 * being instantiated.
 */
package unnamed;

public final class ChatGuiConstants {
    public static final int HIDDEN_VISIBILITY = 2;

    private ChatGuiConstants() {
    }
}
