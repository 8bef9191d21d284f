/*
 * Wraps a RectState holding position, size and color, and forwards size, color and position calls
 * to it. getOriginX and getOpacity return 0 and isValidSlot returns false instead. drawRect
 * forwards to drawTexture with Texture.DEFAULT. decode uses the same backwards two-key scheme as
 * DebugInfo.decode, with different keys.
 */
package unnamed;

public final class RectRenderer
{
    private static final String EMPTY_KEY = "";
    private final RectState state;

    public RectRenderer(final int x, final int y, final int width, final int height, final int color) {
        // The state receives this renderer before the state field is assigned, so RectState's
        // constructor must not read back through these getters.
        this.state = new RectState(this, x, y, width, height, color);
    }

    public int getOriginX() {
        return 0;
    }

    public int getCenterY() {
        // Integer division applies: a width of 100 gives 50 + 124 = 174, and a width of 5 gives 2
        // + 124 = 126.
        return this.state.getWidth() / 2 + 124;
    }

    public void setPosition(final int x, final int y, final float z) {
        this.state.setPosition(x, y, z);
    }

    public int getWidth() {
        return this.state.getWidth();
    }

    public int getHeight() {
        return this.state.getHeight();
    }

    public void drawRect(final int x, final int y, final int width, final int height, final int u, final int v) {
        this.drawTexture(x, y, width, height, Texture.DEFAULT, u, v);
    }

    public void setEnabled(final int index, final boolean enabled, final int x, final int y) {
    }

    public int getColor() {
        return this.state.getColor();
    }

    public boolean isValidSlot(final int slot) {
        return false;
    }

    public void drawTexture(final int x, final int y, final int width, final int height, final Texture texture, final int u, final int v) {
    }

    public int getOpacity() {
        return 0;
    }

    public void clear() {
    }

    public static String decode(final String s) {
        final int length = s.length();
        final char[] array = new char[length];
        int readIndex;
        int writeIndex;
        int next = writeIndex = (readIndex = length - 1);
        int lastKey = (0x3 ^ 0x5) << 4 ^ 0x1 << 1;
        int previousKey = (0x2 ^ 0x5) << 4 ^ 0x2 << 1;
        // Walks backwards, alternating between the two keys.
        while (next >= 0) {
            array[writeIndex--] = (char)(s.charAt(readIndex--) ^ lastKey);
            // Odd lengths end here; with length 4, the characters at 3 and 1 take lastKey and
            // those at 2 and 0 take previousKey.
            if (writeIndex < 0) {
                break;
            }
            array[writeIndex--] = (char)(s.charAt(readIndex--) ^ previousKey);
            next = readIndex;
        }
        return new String(array);
    }
}
