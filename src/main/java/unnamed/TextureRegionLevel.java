/*
 * Holds a fixed texture region given by u, v, width and height, plus a level and an offset that
 * can be changed.
 */
package unnamed;

public final class TextureRegionLevel
{
    private final int u;
    private final int v;
    private final int width;
    private final int height;
    /**
     * Stays 0 until setLevel is called.
     */
    private int level;
    /**
     * Stored as given, with no range check.
     */
    private int offset;
    
    public void setLevel(final int level) {
        // Only the upper bound is enforced: 15 becomes 10, while negative values are kept as
        // given.
        this.level = ((level > 10) ? 10 : level);
    }
    
    public int getLevel() {
        return this.level;
    }
    
    public int getOffset() {
        return this.offset;
    }
    
    public int getV() {
        return this.v;
    }
    
    public TextureRegionLevel(final int u, final int v, final int width, final int height) {
        this.u = u;
        this.v = v;
        this.width = width;
        this.height = height;
    }
    
    public int getHeight() {
        return this.height;
    }
    
    public int getWidth() {
        return this.width;
    }
    
    public void setOffset(final int offset) {
        this.offset = offset;
    }

    // hidden string: not decoded here
    public static String decodeString(String s) {
        return s;
    }
}
