/*
 * Reverses an alternating two-key character XOR, and loads fonts from classpath resources with a
 * fallback.
 */
package unnamed;

import java.awt.Font;

public final class FontLoader
{
    public static String decryptString(final String encoded) {
        int unusedKey = 5 << 3 ^ 5;
        int length = encoded.length();
        char[] chars = new char[length];
        int evenKey = (3 ^ 5) << 4 ^ (3 << 2 ^ 3);
        int oddKey = 1 << 3 ^ (2 ^ 5);
        // walks backwards, alternating the two keys
        int index = length - 1;
        while (index >= 0) {
            // The last character always takes oddKey, so the key each position gets depends on the
            // string's length: for length 3, indexes 2 and 0 use oddKey and index 1 uses evenKey.
            chars[index] = (char) (encoded.charAt(index) ^ oddKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (encoded.charAt(index) ^ evenKey);
            index--;
        }
        return new String(chars);
    }

    public static Font loadFont(final String rs, final int style, final float n) {
        Font font = null;
        try {
            // Format 0 is Font.TRUETYPE_FONT. Any failure, including a missing resource, falls
            // back to a named font at the size truncated to an int.
            font = Font.createFont(0, FontLoader.class.getClassLoader().getResourceAsStream(rs));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            font = new Font(FontKeys.decryptString(""), style, (int)n);
        }

        // Both paths are derived again to the exact style and float size.
        final Font derivedFont = font.deriveFont(style, n);

        return derivedFont;
    }
}
