/*
 * Turns a bound input code into display text using the LWJGL Keyboard and Mouse name lookups.
 */
package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public final class ButtonLabels {

    private ButtonLabels() {
    }

    /** The shown name of a bound key; mouse buttons are bound as button - 100. */
    public static String labelFor(final int code) {
        if (code < 0) {
            // Code -100 is mouse button 0; if Mouse is not created or the button has no name, the
            // number 0 is shown.
            final String buttonName = Mouse.isCreated() ? Mouse.getButtonName(code + 100) : null;
            return buttonName != null ? buttonName : String.valueOf(code + 100);
        }
        final String keyName = Keyboard.getKeyName(code);
        // Key codes with no name fall back to the number itself.
        return keyName != null ? keyName : String.valueOf(code);
    }
}
