/*
 * Holds an int array, a width and height, and four flags, all set once by the constructor and only
 * read afterwards. The array is stored as given, so getValues returns the caller's own array. It
 * also has a static character decoder.
 */
package unnamed;

public final class PartState
{
    private int[] values;
    private static final String EMPTY = "";
    private boolean enabled;
    private boolean visible;
    private boolean jumping;
    private int height;
    private int width;
    private boolean hidden;
    
    public boolean isJumping() { return this.jumping; }
    
    // XORs the characters from the end, alternating between two keys
    public static String decodeString(final String s) {
        final char[] array = new char[s.length()];
        for (int i = array.length - 1; i >= 0; --i) {
            array[i] = (char)(s.charAt(i) ^ ((2 ^ 5) << 3 ^ 5));
            // Stops when an odd-length string has used its last character as the first of a pair.
            if (--i < 0) {
                break;
            }
            array[i] = (char)(s.charAt(i) ^ (4 << 3 ^ 3));
        }
        return new String(array);
    }
    
    public int[] getValues() { return this.values; }
    
    public boolean isHidden() { return this.hidden; }
    
    public int getWidth() { return this.width; }
    
    public int getHeight() { return this.height; }
    
    public boolean isVisible() { return this.visible; }
    
    public PartState(final int[] values, final int width, final int height, final boolean visible, final boolean enabled, final boolean jumping, final boolean hidden) {
        this.values = values;
        this.width = width;
        this.height = height;
        this.visible = visible;
        this.enabled = enabled;
        this.jumping = jumping;
        this.hidden = hidden;
    }
    
    public boolean isEnabled() { return this.enabled; }
}
