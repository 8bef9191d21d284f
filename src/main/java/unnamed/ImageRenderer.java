package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public interface ImageRenderer {
    public void render(BufferedImage image, Graphics2D graphics, FontContext fontContext, GlyphInfo glyphInfo);
}
