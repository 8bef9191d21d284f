package unnamed;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;

import org.newdawn.slick.Image;
import org.newdawn.slick.UnicodeFont;

public class GlyphInfo{
private int codePoint; // Unicode code point
private Shape outline;
private boolean missing;
/**
 * Width and height stay 0 and top stays 0 when the glyph bounds are empty, but the outline and
 * missing flag are still set.
 */
public GlyphInfo(int codePoint, Rectangle metrics, GlyphVector gv, int glyphIndex, UnicodeFont fontInfo) {
this.codePoint = codePoint;
// Get the glyph metrics
GlyphMetrics gMetrics = gv.getGlyphMetrics(glyphIndex);
int lsb = (int) gMetrics.getLSB();
// pre-adjust width so that the left adjustment is always exactly 0
// A negative LSB means it overflows to the left, otherwise it starts at 0.
if (lsb > 0) { lsb = 0; }
int rsb = (int) gMetrics.getRSB();
// A negative RSB means it overflows to the right, otherwise ends at advance
if (rsb > 0) { rsb = 0; }
// calculate the pixel height and width from the glyph's bounds
int iw = metrics.width - lsb - rsb;
int ih = metrics.height;
// avoid 0-sized images
if (iw > 0 && ih > 0) {
// Snag various aspects of the image bounds
int tpad = fontInfo.getPaddingTop();
int lpad = fontInfo.getPaddingLeft();
int bpad = fontInfo.getPaddingBottom();
int rpad = fontInfo.getPaddingRight();
// One extra pixel is added to both width and height.
int extra = 1;
// Set the image width and height
width = (short) (iw + lpad + rpad + extra);
height = (short) (ih + tpad + bpad + extra);
// Set the top offset
top = (short) (fontInfo.getAscent() + metrics.y - tpad);
}
outline = gv.getGlyphOutline(glyphIndex, -metrics.x + fontInfo.getPaddingLeft(),
-metrics.y + fontInfo.getPaddingTop());
// Flag characters the font cannot display
missing = !fontInfo.getFont().canDisplay((char) codePoint);
}
public Shape getOutline() {
return outline;
}
/**
* Returns the Unicode codePoint of this entry.
* @return the Unicode codePoint
*/
public int getCodePoint() {
return codePoint;
}
/**
* The cache entry owner.
* @return the cache
*/
public Image getOwner() {
return owner;
}
/**
* The width of this image in pixels.
* @return the width of the image in pixels
*/
public int getWidth() {
return width;
}
/**
* The height of this image in pixels.
*
* @return the height of the image
*/
public int getHeight() {
return height;
}
/**
* Top offset of the image in pixels.
* @return top offset in pixels.
*/
public int getTop() {
return top;
}
private Image owner;
public void setOwner(Image value) {
owner = value;
}
private short width, height, top;
public void setOutline(Shape value) {
outline = value;
}
// True when the font cannot display this character
public boolean isMissing() {
return missing;
}
// Decodes a string by XOR-ing its characters from the end with two alternating keys
static public String xorString(String arg) {
int baseKey = 5 << 4 ^ 3 << 1;
int length = arg.length();
char[] chars = new char[length];
int evenKey = (3 ^ 5) << 4 ^ (3 ^ 5) << 1;
int index = length - 1;
int oddKey = (3 ^ 5) << 3;
// Walks from the last character down; the break stops odd-length input after its first character.
while (index >= 0) {
chars[index] = (char) (arg.charAt(index) ^ oddKey);
index--;
if (index < 0) {
break;
}
chars[index] = (char) (arg.charAt(index) ^ evenKey);
index--;
}
return new String(chars);
}
}
