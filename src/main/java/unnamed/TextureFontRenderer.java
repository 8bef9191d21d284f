package unnamed;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.ibm.icu.text.Bidi;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.lwjgl.opengl.GL11;

public final class TextureFontRenderer implements PacketHandler
{
    /**
     * Pen position, set by renderStringInternal and moved right after each glyph; its final x,
     * truncated, is returned as the end of the drawn text.
     */
    private float posX;
    private float posY;
    private final EntityTaskManager textureManager;
    private boolean unicodeFlag;
    /**
     * Distance between wrapped lines, 9 by default. It also places the strikethrough bar at half
     * height (integer 4 for 9) and the underline at full height.
     */
    public int lineHeight;
    private boolean bidiFlag;
    /**
     * Color chosen by the last color code; drawSplitString sets it and renderSplitText passes it
     * as the color of every line.
     */
    private int textColor;
    /**
     * Base color components of the current draw call, kept so the reset code (index 21) can
     * restore them after color codes.
     */
    private float red;
    private float blue;
    private float green;
    private float alpha;
    /**
     * Advance widths of the 256 grid glyphs, including one unit of padding; all zero until
     * loadCharWidths runs.
     */
    private int[] charWidths;
    public Random random;
    private boolean randomStyle;
    private boolean boldStyle;
    private boolean italicStyle;
    private boolean underlineStyle;
    private boolean strikethroughStyle;
    private static final ResourceLocation[] unicodePageLocations;
    /**
     * One byte per char code: the high nibble is the first used column and the low nibble the last
     * used column of the 16-wide Unicode glyph cell; zero means no glyph.
     */
    private byte[] glyphWidths;
    /**
     * Indexes 0-15 are the normal colors and 16-31 their quarter-brightness shadow variants,
     * stored as 0xRRGGBB without alpha.
     */
    private int[] colorCodes;
    private final ResourceLocation resourceLocation;

    /**
     * Draws grid glyph charIndex as a four-vertex triangle strip and returns its advance. Cells
     * are 8x8 in a 128-unit texture, so index 65 maps to texel (8, 32). The 7.99 and the -0.01
     * stop just short of the cell edge. Italic shifts the top vertices right by 1 and the bottom
     * ones left by 1. The quad is drawn one unit narrower than the returned width, leaving the
     * padding column empty.
     */
    private float renderDefaultChar(final int charIndex, final boolean italic)
    {
        final float texX = charIndex % 16 * 8;
        final float texY = charIndex / 16 * 8;
        final float skew = italic ? 1.0f : 0.0f;
        this.textureManager.bindTexture(this.resourceLocation);
        final float charWidth = this.charWidths[charIndex] - 0.01f;
        GL11.glBegin(5);
        GL11.glTexCoord2f(texX / 128.0f, texY / 128.0f);
        GL11.glVertex3f(this.posX + skew, this.posY, 0.0f);
        GL11.glTexCoord2f(texX / 128.0f, (texY + 7.99f) / 128.0f);
        GL11.glVertex3f(this.posX - skew, this.posY + 7.99f, 0.0f);
        GL11.glTexCoord2f((texX + charWidth - 1.0f) / 128.0f, texY / 128.0f);
        GL11.glVertex3f(this.posX + charWidth - 1.0f + skew, this.posY, 0.0f);
        GL11.glTexCoord2f((texX + charWidth - 1.0f) / 128.0f, (texY + 7.99f) / 128.0f);
        GL11.glVertex3f(this.posX + charWidth - 1.0f - skew, this.posY + 7.99f, 0.0f);
        GL11.glEnd();
        return this.charWidths[charIndex];
    }

    public int getStringWidth(final String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            int charWidth = this.getCharWidth(c);
            // a negative width marks a formatting code; the next char is the code itself
            if (charWidth < 0 && i < text.length() - 1) {
                ++i;
                c = text.charAt(i);
                if (c == 'l' || c == 'L') {
                    bold = true;
                }
                else if (c == 'r' || c == 'R') {
                    bold = false;
                }
                charWidth = 0;
            }
            width += charWidth;
            if (bold && charWidth > 0) {
                ++width;
            }
        }
        return width;
    }

    /**
     * Shapes Arabic letters with ICU, then writes the text in visual (display) order; if shaping
     * throws, the input is returned unchanged.
     */
    private String wrapBidi(final String str) {
        try {
            final ArabicShaping shaper = new ArabicShaping(8);
            final Bidi bidi = new Bidi(shaper.shape(str), 127);
            bidi.setReorderingMode(0);
            return bidi.writeReordered(2);
        }
        catch (ArabicShapingException e) {
            return str;
        }
    }

    /**
     * Derives each grid glyph's width from the font image by finding the rightmost column with any
     * non-transparent pixel in its cell. Cells are image width/16 by height/16, scaled back to an
     * 8-unit grid. A 128-pixel image gives cols 8 and scale 1, so a rightmost opaque column 4
     * yields 5 + 1 padding = 6. A 256-pixel image gives scale 0.5, so rightmost column 9 yields
     * round(5.0) + 1 = 6. A fully empty cell ends with lastColumn 0 and width 1. Read failures
     * surface as RuntimeException.
     */
    private void loadCharWidths(){
        BufferedImage img;
        try {
            final InputStream stream = DrawContext.getInstance().getResourceManager().getResource(this.resourceLocation).getInputStream();
            img = ImageIO.read(stream);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
        int pixelWidth = img.getWidth();
        final int pixelHeight = img.getHeight();
        final int[] pixels = new int[pixelWidth * pixelHeight];
        img.getRGB(0, 0, pixelWidth, pixelHeight, pixels, 0, pixelWidth);
        int rows = pixelHeight / 16;
        int cols = pixelWidth / 16;
        int padding = 1;
        final float scale = 8.0f / cols;
        int charIndex = 0;
        while (charIndex < 256) {
            final int cellX = charIndex % 16;
            final int cellY = charIndex / 16;
            if (charIndex == 32) {
                this.charWidths[charIndex] = 3 + padding;
            }
            int lastColumn;
            boolean empty;
            // scan columns from the right until one contains a non-transparent pixel
            for (lastColumn = cols - 1; lastColumn >= 0; --lastColumn) {
                final int column = cellX * cols + lastColumn;
                empty = true;
                for (int row = 0; row < rows && empty; ++row) {
                    final int rowOffset = (cellY * cols + row) * pixelWidth;
                    final int alpha = pixels[column + rowOffset] >> 24 & 0xFF;
                    if (alpha != 0) {
                        empty = false;
                    }
                }
                if (!empty) {
                    break;
                }
            }
            // Turns the index of the last opaque column into a column count; the loop leaves -1
            // for an empty cell, which becomes 0.
            ++lastColumn;
            this.charWidths[charIndex++] = (int)(0.5 + lastColumn * scale) + padding;
        }
    }

    /**
     * Walks the string once, applying formatting codes to the GL color and style fields and
     * drawing every other character at the pen. b is the shadow flag from renderStringInternal. It
     * selects dark color variants and the shadow offset rules.
     */
    private void renderFormattedText(final String str, final boolean b) {
        for (int i = 0; i < str.length(); ++i) {
            final char ch = str.charAt(i);
            if (ch == '\u00a7' && i + 1 < str.length()) {
                // Codes are looked up case-insensitively; indexes below 16 are colors. An unknown
                // code gives -1, which also enters the color branch and is clamped to 15.
                int formatIndex = Colors.decodeString("").indexOf(str.toLowerCase().charAt(i + 1));
                // Any color code also clears every style, so a style must come after the color it
                // applies to.
                if (formatIndex < 16) {
                    this.randomStyle = false;
                    this.boldStyle = false;
                    this.strikethroughStyle = false;
                    this.underlineStyle = false;
                    this.italicStyle = false;
                    if (formatIndex < 0 || formatIndex > 15) {
                        formatIndex = 15;
                    }
                    if (b) {
                        // In the shadow pass the matching dark variant is used, e.g. index 12
                        // becomes 28.
                        formatIndex += 16;
                    }
                    int color = this.colorCodes[formatIndex];
                    this.textColor = color;
                    GL11.glColor4f((color >> 16) / 255.0f, (color >> 8 & 0xFF) / 255.0f, (color & 0xFF) / 255.0f, this.alpha);
                }
                else if (formatIndex == 16) {
                    this.randomStyle = true;
                }
                else if (formatIndex == 17) {
                    this.boldStyle = true;
                }
                else if (formatIndex == 18) {
                    this.strikethroughStyle = true;
                }
                else if (formatIndex == 19) {
                    this.underlineStyle = true;
                }
                else if (formatIndex == 20) {
                    this.italicStyle = true;
                }
                else if (formatIndex == 21) {
                    this.randomStyle = false;
                    this.boldStyle = false;
                    this.strikethroughStyle = false;
                    this.underlineStyle = false;
                    this.italicStyle = false;
                    GL11.glColor4f(this.red, this.green, this.blue, this.alpha);
                }
                // Skips the code character so it is not drawn; a section sign at the very end has
                // no code and is drawn as a glyph.
                ++i;
            }
            else {
                int charIndex = Vec3.xorString("").indexOf(ch);
                if (this.randomStyle && charIndex != -1) {
                    int randomIndex;
                    // pick a random glyph of the same width
                    do {
                        randomIndex = this.random.nextInt(this.charWidths.length);
                    } while (this.charWidths[charIndex] != this.charWidths[randomIndex]);
                    charIndex = randomIndex;
                }
                final float offset = this.unicodeFlag ? 0.5f : 1.0f;
                // In the shadow pass, '\0', unmapped characters and every character in Unicode
                // mode are drawn up and to the left by the offset (0.5 in Unicode mode, 1
                // otherwise), partly undoing the +1,+1 shadow shift applied by renderText.
                final boolean shiftShadow = (ch == '\0' || charIndex == -1 || this.unicodeFlag) && b;
                if (shiftShadow) {
                    this.posX -= offset;
                    this.posY -= offset;
                }
                float advance = this.renderChar(charIndex, ch, this.italicStyle);
                if (shiftShadow) {
                    this.posX += offset;
                    this.posY += offset;
                }
                // Bold draws the glyph a second time one offset to the right and widens the
                // advance by 1, matching the +1 per glyph in getStringWidth.
                if (this.boldStyle) {
                    this.posX += offset;
                    if (shiftShadow) {
                        this.posX -= offset;
                        this.posY -= offset;
                    }
                    this.renderChar(charIndex, ch, this.italicStyle);
                    this.posX -= offset;
                    if (shiftShadow) {
                        this.posX += offset;
                        this.posY += offset;
                    }
                    ++advance;
                }
                if (this.strikethroughStyle) {
                    final VertexBuilder builder = VertexBuilder.defaultBuilder;
                    // Texturing is off while the solid one-unit bars are drawn and is turned back
                    // on, since the glyph quads rely on it.
                    GL11.glDisable(3553);
                    builder.beginQuads();
                    builder.addVertex(this.posX, this.posY + this.lineHeight / 2, 0.0);
                    builder.addVertex(this.posX + advance, this.posY + this.lineHeight / 2, 0.0);
                    builder.addVertex(this.posX + advance, this.posY + this.lineHeight / 2 - 1.0f, 0.0);
                    builder.addVertex(this.posX, this.posY + this.lineHeight / 2 - 1.0f, 0.0);
                    builder.draw();
                    GL11.glEnable(3553);
                }
                if (this.underlineStyle) {
                    final VertexBuilder builder = VertexBuilder.defaultBuilder;
                    GL11.glDisable(3553);
                    builder.beginQuads();
                    // The underline starts one unit left of the pen, so adjacent underlined glyphs
                    // join with no gap.
                    final int startOffset = this.underlineStyle ? -1 : 0;
                    builder.addVertex(this.posX + startOffset, this.posY + this.lineHeight, 0.0);
                    builder.addVertex(this.posX + advance, this.posY + this.lineHeight, 0.0);
                    builder.addVertex(this.posX + advance, this.posY + this.lineHeight - 1.0f, 0.0);
                    builder.addVertex(this.posX + startOffset, this.posY + this.lineHeight - 1.0f, 0.0);
                    builder.draw();
                    GL11.glEnable(3553);
                }
                // The advance is truncated, so fractional Unicode advances such as 3.5 move the
                // pen by 3.
                this.posX += (int)advance;
            }
        }
    }

    /**
     * Returns where the first line of str ends within maxLength width units. A newline ends the
     * line at its own index. If the width overflows, the line breaks at the last space seen, or at
     * the overflowing character when no space came earlier. Returns length when everything fits.
     * With a, b, c 6 wide, a space 4 wide and maxLength 20, "ab cd" reaches 22 at c (index 3), and
     * the space at 2 is returned.
     */
    private int findWrapIndex(final String str, final int maxLength) {
        final int length = str.length();
        int width = 0;
        int index = 0;
        int lastSpace = -1;
        boolean bold = false;
        int current;
        for (; index < length; ++index) {
            final char c = str.charAt(index);
            switch (c) {
                case 10: {
                    // Together with the ++index below, this leaves index on the newline and
                    // records it as lastSpace, so the final test returns the newline's index.
                    --index;
                    current = c;
                    break;
                }
                case 167: {
                    if (index < length - 1) {
                        final char code = str.charAt(++index);
                        if (code == 'l' || code == 'L') {
                            bold = true;
                        }
                        else if (code == 'r' || code == 'R' || isHexDigit(code)) {
                            bold = false;
                        }
                        current = c;
                        break;
                    }
                    current = c;
                    break;
                }
                // Falls through on purpose, so the space is both recorded as a break point and
                // counted as 4 units.
                case 32: {
                    lastSpace = index;
                }
                default: {
                    width += this.getCharWidth(c);
                    if (bold) {
                        ++width;
                    }
                    current = c;
                    break;
                }
            }
            if (current != '\n') {
                if (width > maxLength) {
                    break;
                }
                continue;
            }
            else {
                ++index;
                lastSpace = index;
                break;
            }
        }
        // A space at or after the break index, or no space at all, means breaking at the
        // overflowing character instead.
        return (index == length || lastSpace == -1 || lastSpace >= index) ? index : lastSpace;
    }

    /**
     * True for the style codes k to o and for the reset code r, in either case; extractFormatCodes
     * carries these over to the next line.
     */
    private static boolean isFormatSpecial(final char formatChar) {
        return (formatChar >= 'k' && formatChar <= 'o') || (formatChar >= 'K' && formatChar <= 'O') || formatChar == 'r' || formatChar == 'R';
    }

    private void resetStyles() {
        this.randomStyle = false;
        this.boldStyle = false;
        this.italicStyle = false;
        this.underlineStyle = false;
        this.strikethroughStyle = false;
    }

    private static boolean isHexDigit(final char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    /**
     * One lineHeight per wrapped line, e.g. 3 lines at 9 give 27.
     */
    public int getWrappedHeight(final String str, final int maxLength) {
        return this.lineHeight * this.listFormattedStringToWidth(str, maxLength).size();
    }

    /**
     * Removes the last character repeatedly while the string ends with the string from
     * Colors.decodeString, then returns what remains.
     */
    private String trimTrailingChars(String str) {
        String current = str;
        while (current != null && str.endsWith(Colors.decodeString(""))) {
            current = str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Creates each page's texture location on first use and caches it in the shared static array;
     * the page is c / 256, so it always falls in 0-255.
     */
    private ResourceLocation getUnicodePageLocation(final int page) {
        if (TextureFontRenderer.unicodePageLocations[page] == null) {
            TextureFontRenderer.unicodePageLocations[page] = new ResourceLocation(String.format(Vec3.xorString(""), page));
        }
        return TextureFontRenderer.unicodePageLocations[page];
    }

    /**
     * A space advances 4 without drawing. Characters in the grid lookup string use the grid
     * texture unless Unicode mode is on; everything else goes through the Unicode page textures.
     */
    private float renderChar(final int charIndex, final char ch, final boolean italic) {
        return (ch == ' ') ? 4.0f : ((Colors.decodeString("").indexOf(ch) != -1 && !this.unicodeFlag) ? this.renderDefaultChar(charIndex, italic) : this.renderUnicodeChar(ch, italic));
    }

    /**
     * Draws each wrapped line one lineHeight lower than the previous one, starting at y.
     */
    private void renderSplitText(final String str, final int x, int y, final int maxLength, final boolean b) {
        for (final Object line : this.listFormattedStringToWidth(str, maxLength)) {
            this.renderAligned((String) line, x, y, maxLength, this.textColor, b);
            y += this.lineHeight;
        }
    }

    /**
     * Breaks str recursively at findWrapIndex, joining the lines with the string from
     * Vec3.xorString. A space or newline at the break is dropped. Each following line is prefixed
     * with the codes still active at the end of the previous one, so colors and styles carry
     * across lines. Recursion depth grows by one per line.
     */
    public String wrapText(final String str, final int maxLength) {
        final int wrapIndex = this.findWrapIndex(str, maxLength);
        if (str.length() <= wrapIndex) {
            return str;
        }
        final String head = str.substring(0, wrapIndex);
        final char breakChar = str.charAt(wrapIndex);
        final boolean skipBreak = (breakChar == ' ' || breakChar == '\n');
        // carry the active formatting codes over to the next line
        String rest = extractFormatCodes(head) + str.substring(wrapIndex + (skipBreak ? 1 : 0));
        return head + Vec3.xorString("") + this.wrapText(rest, maxLength);
    }

    /**
     * Alpha testing is enabled and styles reset before drawing. With shadow, the dark copy is
     * drawn first at (x+1, y+1) so the main text covers it. Returns the larger of the two end x
     * positions.
     */
    public int renderText(final String text, final int x, final int y, final int color, final boolean shadow) {
        int end;
        GL11.glEnable(3008);
        this.resetStyles();
        if (shadow) {
            final int shadowEnd = this.renderStringInternal(text, x + 1, y + 1, color, true);
            end = Math.max(shadowEnd, this.renderStringInternal(text, x, y, color, false));
        }
        else {
            end = this.renderStringInternal(text, x, y, color, false);
        }
        return end;
    }

    /**
     * In bidi mode the line is right-aligned in maxLen: x 10, maxLen 100 and width 40 start the
     * line at 70.
     */
    private int renderAligned(final String text, int x, final int y, final int maxLen, final int color, final boolean draw) {
        if (this.bidiFlag) {
            x = x + maxLen - this.getStringWidth(this.wrapBidi(text));
        }
        return this.renderStringInternal(text, x, y, color, draw);
    }

    /**
     * Clears styles and sets textColor, which renderSplitText uses for every line; the text is
     * drawn without shadow.
     */
    public void drawSplitString(final String str, final int x, final int y, final int maxLength, final int textColor) {
        this.resetStyles();
        this.textColor = textColor;
        final String format = this.trimTrailingChars(str);
        this.renderSplitText(format, x, y, maxLength, false);
    }

    /**
     * Collects the formatting codes in effect at the end of str. A color code replaces everything
     * gathered so far with a new prefix and that digit. A style or reset code is appended after
     * the separator string. Returns empty when str holds no codes.
     */
    private static String extractFormatCodes(final String str) {
        String formats = "";
        int index = -1;
        final int length = str.length();
        while ((index = str.indexOf(167, index + 1)) != -1) {
            if (index < length - 1) {
                final char code = str.charAt(index + 1);
                if (isHexDigit(code)) {
                    // a color code resets all previous formatting
                    formats = Colors.decodeString("") + code;
                }
                else if (isFormatSpecial(code)) {
                    formats = formats + Vec3.xorString("") + code;
                }
            }
        }
        return formats;
    }

    /**
     * Returns 0 for null text without touching GL state.
     */
    private int renderStringInternal(final String str, final int x, final int y, final int color, final boolean shadow) {
        if (str == null) {
            return 0;
        }
        String str2 = str;
        if (this.bidiFlag) {
            str2 = this.wrapBidi(str);
        }
        int argb = color;
        // A color whose top six alpha bits are zero is made fully opaque, so 0x00FF0000 becomes
        // 0xFFFF0000 and callers may pass plain 0xRRGGBB.
        if ((argb & 0xFC000000) == 0x0) {
            argb |= 0xFF000000;
        }
        if (shadow) {
            // Each RGB channel is masked to a multiple of 4 and quartered while alpha is kept,
            // e.g. 0xFFFF8040 becomes 0xFF3F2010.
            argb = ((argb & 0xFCFCFC) >> 2 | (argb & 0xFF000000));
        }
        this.red = (argb >> 16 & 0xFF) / 255.0f;
        this.green = (argb >> 8 & 0xFF) / 255.0f;
        this.blue = (argb & 0xFF) / 255.0f;
        this.alpha = (argb >> 24 & 0xFF) / 255.0f;
        GL11.glColor4f(this.red, this.green, this.blue, this.alpha);
        this.posX = x;
        this.posY = y;
        this.renderFormattedText(str2, shadow);
        return (int)this.posX;
    }

    @Override
    public void handlePacket(final ContentSource context) {
        this.loadCharWidths();
    }

    public int drawString(final String str, final int x, final int y, final int color) {
        return this.renderText(str, x, y, color, false);
    }

    /**
     * Returns -1 for the section sign so callers treat the next character as a code. A space
     * returns 4. Characters in the grid lookup string use charWidths unless Unicode mode is on.
     * Anything else uses the glyphWidths nibbles as (end + 1 - start) / 2 + 1, so byte 0x27 gives
     * (8 - 2) / 2 + 1 = 4. An end column above 7 counts as the full 0-15 cell, so 0x0A gives 9. A
     * zero byte gives 0.
     */
    public int getCharWidth(final char c) {
        if (c == '\u00a7') {
            return -1;
        }
        if (c == ' ') {
            return 4;
        }
        final int charIndex = Colors.decodeString("").indexOf(c);
        if (c > '\0' && charIndex != -1 && !this.unicodeFlag) {
            return this.charWidths[charIndex];
        }
        if (this.glyphWidths[c] != 0) {
            int start = this.glyphWidths[c] >>> 4;
            int end = this.glyphWidths[c] & 0xF;
            if (end > 7) {
                end = 15;
                start = 0;
            }
            ++end;
            return (end - start) / 2 + 1;
        }
        return 0;
    }

    /**
     * Collects characters from the start, or from the end when backwards is set, until the next
     * one would push the width past the limit. Code characters add nothing and bold adds 1 per
     * glyph. With glyphs 6 wide and width 10, the second glyph reaches 12 and the result is one
     * character. Backwards mode inserts at the front so the original order is kept.
     */
    public String trimToWidth(final String str, final int width, final boolean backwards) {
        final StringBuilder builder = new StringBuilder();
        int totalWidth = 0;
        final int start = backwards ? (str.length() - 1) : 0;
        final int step = backwards ? -1 : 1;
        boolean bold = false;
        boolean pendingFormat = false;
        int index = start;
        while (index >= 0 && index < str.length() && totalWidth < width) {
            final char c = str.charAt(index);
            final int charWidth = this.getCharWidth(c);
            if (pendingFormat) {
                pendingFormat = false;
                if (c == 'l' || c == 'L') {
                    bold = true;
                }
                else if (c == 'r' || c == 'R') {
                    bold = false;
                }
            }
            else if (charWidth < 0) {
                pendingFormat = true;
            }
            else {
                totalWidth += charWidth;
                if (bold) {
                    ++totalWidth;
                }
            }
            if (totalWidth > width) {
                break;
            }
            if (backwards) {
                builder.insert(0, c);
            }
            else {
                builder.append(c);
            }
            index += step;
        }
        return builder.toString();
    }

    public String trimToWidth(final String str, final int width) {
        return this.trimToWidth(str, width, false);
    }

    /**
     * Draws a Unicode glyph from its 256-texel page texture at half scale: a 16-texel-tall cell
     * becomes 8 units tall. For char 0x4E2D with width byte 0x0F, the page is 78 and the cell
     * starts at texel (208, 32). The quad spans about 16 texels and the returned advance is 16 / 2
     * + 1 = 9. A zero width byte draws nothing and returns 0.
     */
    private float renderUnicodeChar(final char c, final boolean b) {
        if (this.glyphWidths[c] == 0) {
            return 0.0f;
        }
        final int page = c / '\u0100';
        this.loadGlyphPage(page);
        int startColumn = this.glyphWidths[c] >>> 4;
        final int endColumn = this.glyphWidths[c] & 0xF;
        final float start = startColumn;
        final float end = endColumn + 1;
        final float texX = c % 16 * 16 + start;
        final float texY = (c & 0xFF) / 16 * 16;
        final float glyphWidth = end - start - 0.02f;
        final float skew = b ? 1.0f : 0.0f;
        GL11.glBegin(5);
        GL11.glTexCoord2f(texX / 256.0f, texY / 256.0f);
        GL11.glVertex3f(this.posX + skew, this.posY, 0.0f);
        GL11.glTexCoord2f(texX / 256.0f, (texY + 15.98f) / 256.0f);
        GL11.glVertex3f(this.posX - skew, this.posY + 7.99f, 0.0f);
        GL11.glTexCoord2f((texX + glyphWidth) / 256.0f, texY / 256.0f);
        GL11.glVertex3f(this.posX + glyphWidth / 2.0f + skew, this.posY, 0.0f);
        GL11.glTexCoord2f((texX + glyphWidth) / 256.0f, (texY + 15.98f) / 256.0f);
        GL11.glVertex3f(this.posX + glyphWidth / 2.0f - skew, this.posY + 7.99f, 0.0f);
        GL11.glEnd();
        return (end - start) / 2.0f + 1.0f;
    }

    public boolean getUnicodeFlag() {
        return this.unicodeFlag;
    }

    /**
     * Splits the wrapped text on the same separator wrapText inserts; String.split treats it as a
     * regular expression.
     */
    public List listFormattedStringToWidth(final String str, final int wrapWidth) {
        return Arrays.asList(this.wrapText(str, wrapWidth).split(Vec3.xorString("")));
    }

    public boolean getBidiFlag() {
        return this.bidiFlag;
    }

    public void setUnicodeFlag(final boolean unicodeFlag) {
        this.unicodeFlag = unicodeFlag;
    }

    /**
     * Reads the width table into glyphWidths with a single read call from the resource named by
     * Colors.decodeString; an IOException becomes a RuntimeException.
     */
    private void loadGlyphWidths() {
        try {
            final InputStream stream = DrawContext.getInstance().getResourceManager().getResource(new ResourceLocation(Colors.decodeString(""))).getInputStream();
            stream.read(this.glyphWidths);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void loadGlyphPage(final int page) {
        this.textureManager.bindTexture(this.getUnicodePageLocation(page));
    }

    public void setBidiFlag(final boolean bidiFlag) {
        this.bidiFlag = bidiFlag;
    }

    static {
        // One slot per Unicode page, i.e. per high byte of a char.
        unicodePageLocations = new ResourceLocation[256];
    }

    /**
     * Builds the color table, binds the font texture and loads the Unicode width table; the grid
     * widths are filled later by handlePacket.
     */
    public TextureFontRenderer(final VolumeSettings gameSettings, final ResourceLocation font, final EntityTaskManager textureManager, final boolean unicode) {
        this.charWidths = new int[256];
        this.lineHeight = 9;
        this.random = new Random();
        this.glyphWidths = new byte[65536];
        this.colorCodes = new int[32];
        this.resourceLocation = font;
        this.textureManager = textureManager;
        this.unicodeFlag = unicode;
        textureManager.bindTexture(this.resourceLocation);
        for (int code = 0; code < 32; ++code) {
            // Bit 3 adds 85 to every channel, and bits 2, 1 and 0 add 170 to red, green and blue.
            // Code 12 (binary 1100) gives 0xFF5555; code 6 is special-cased to 255, 170, 0.
            final int base = (code >> 3 & 0x1) * 85;
            int r = (code >> 2 & 0x1) * 170 + base;
            int g = (code >> 1 & 0x1) * 170 + base;
            int bl = (code >> 0 & 0x1) * 170 + base;
            if (code == 6) {
                r += 85;
            }
            // In anaglyph mode each color is remixed: red becomes a weighted gray, while green and
            // blue each blend in 30% of red.
            if (gameSettings.anaglyph) {
                final int gray = (r * 30 + g * 59 + bl * 11) / 100;
                final int green = (r * 30 + g * 70) / 100;
                final int blue = (r * 30 + bl * 70) / 100;
                r = gray;
                g = green;
                bl = blue;
            }
            // codes 16-31 are the darker shadow variants
            if (code >= 16) {
                // The shadow variant is a quarter of the normal color, so code 28 (12 + 16) gives
                // 63, 21, 21.
                r /= 4;
                g /= 4;
                bl /= 4;
            }
            this.colorCodes[code] = ((r & 0xFF) << 16 | (g & 0xFF) << 8 | (bl & 0xFF));
        }
        this.loadGlyphWidths();
    }

    /**
     * Draws with a drop shadow by way of renderStringWithShadow.
     */
    public int drawStringWithShadow(final String str, final int x, final int y, final int color) {
        return this.renderStringWithShadow(str, x, y, color);
    }

    public int renderStringWithShadow(final String str, final int x, final int y, final int color) {
        return this.renderText(str, x, y, color, true);
    }

    /**
     * Wraps and draws across several lines exactly as drawSplitString does; nothing is cut off.
     */
    public void drawTrimmedString(final String str, final int x, final int y, final int maxLength, final int textColor) {
        this.drawSplitString(str, x, y, maxLength, textColor);
    }
}
