/*
 * Reads the live input state for a binding's key code from LWJGL's keyboard and mouse.
 */
package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public final class KeyBindingHelper {

    private KeyBindingHelper() {
    }

    /** Whether the key (or mouse button, bound as button - 100) of the binding is held down right now. */
    public static boolean isPressed(final IdentifiedEntry binding) {
        final int code = binding.getKeyCode();
        if (code < 0) {
            // Example: code -100 maps to mouse button 0 and -99 to button 1; the mouse is queried
            // only once it has been created.
            return Mouse.isCreated() && Mouse.isButtonDown(code + 100);
        }
        // Code 0 counts as unbound and never reads as pressed.
        return code != 0 && Keyboard.isKeyDown(code);
    }
}
