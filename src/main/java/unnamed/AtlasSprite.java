/*
 * Packer-facing view of a sprite: it reports its pixel size, then receives the sheet size, its
 * position and whether it was rotated.
 */
package unnamed;

// A sprite that the atlas packer (TextLookupC) places: its size in pixels, and where it lands in the sheet.
public interface AtlasSprite extends Icon {
    int getIconWidth();

    int getIconHeight();

    void setUvRange(int imageWidth, int imageHeight, int x, int y, boolean rotated);
}
