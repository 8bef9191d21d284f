/*
 * Callback for drawing a glyph into a BufferedImage through its Graphics2D with a Slick
 * UnicodeFont.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.newdawn.slick.UnicodeFont;

public interface ImageRenderer {
    public void render(BufferedImage image, Graphics2D graphics, UnicodeFont fontContext, GlyphInfo glyphInfo);
}
