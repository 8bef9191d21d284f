/*
 * Wraps LWJGL mouse input: grab captures the cursor and zeroes the deltas, update stores the
 * movement reported since the previous poll in the public fields, and release centres the cursor
 * and frees it.
 */
package unnamed;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

public final class MouseHelper
{
    public int deltaX;
    public int deltaY;
    private static final String EMPTY = "";
    
    public void grab() {
        Mouse.setGrabbed(true);
        this.deltaX = 0;
        this.deltaY = 0;
    }
    
    public void readDelta() {
        this.deltaX = Mouse.getDX();
        this.deltaY = Mouse.getDY();
    }
    
    public void release() {
        // Recentres the cursor before ungrabbing, so it becomes visible at the middle of the
        // window.
        Mouse.setCursorPosition(Display.getWidth() / 2, Display.getHeight() / 2);
        Mouse.setGrabbed(false);
    }
    
    // XORs characters from the end, alternating between two keys
    public static String decode(final String s) {
        final int n = (2 ^ 5) << 4 ^ (0x3 ^ 0x5) << 1;
        final int length = s.length();
        final char[] value = new char[length];
        int n2 = length - 1;
        final int n3 = 1 << 3 ^ 5;
        final int n4 = 4 << 4 ^ 2 << 1;
        int n5 = length - 1;
        while (n5 >= 0) {
            value[n2--] = (char)(s.charAt(n5--) ^ n4);
            if (n2 < 0) {
                break;
            }
            value[n2--] = (char)(s.charAt(n5--) ^ n3);
        }
        return new String(value);
    }

    public void update() {
        this.readDelta();
    }
}
