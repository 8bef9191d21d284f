/*
 * Holds a named layout (width, height and texture offsets) and looks one up by title with a linear
 * scan of VALUES.
 */
package unnamed;

public final class TileLayout {
    // The project's files name no painting layouts (size and place on the painting sheet), so none is listed here:
    // until they are known, no painting finds a layout and none can be hung.
    public static final TileLayout[] VALUES = new TileLayout[0];
    public final String title;
    public final int width;
    public final int height;
    public final int textureU;
    public final int textureV;

    public TileLayout(String title, int width, int height, int textureU, int textureV) {
        this.title = title;
        this.width = width;
        this.height = height;
        this.textureU = textureU;
        this.textureV = textureV;
    }

    /**
     * Returns the first entry whose title equals the argument, or null when none does; a null
     * argument gives null.
     */
    public static TileLayout byTitle(String title) {
        for (int i = 0; i < VALUES.length; ++i) {
            if (VALUES[i].title.equals(title)) {
                return VALUES[i];
            }
        }
        return null;
    }
}
