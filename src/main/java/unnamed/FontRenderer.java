package unnamed;

import java.awt.Font;

import org.lwjgl.opengl.GL11;

public final class FontRenderer {
    private float charSpacing;
    private Font font;
    private TextureFont unicodeFont;
    private final int[] colorCodes;
    private DrawContext drawContext;

    public FontRenderer(String string, boolean bl, boolean bl2, int n, int n2) {
        this(string, bl, bl2, n, n2, 0.0f);
    }

    public void drawString(String string, float f, float f2, int n) {
        this.drawStringInternal(string, f, f2, n, 0.5f);
    }

    public float getStringWidth(String string) {
        float f = 0.0f;
        char[] cArray = TextUtils.removeMatches(string).toCharArray();
        int n = cArray.length;
        int n2 = 0;
        while (n2 < n) {
            char c = cArray[n2];
            f += this.unicodeFont.getStringWidth(Character.toString(c)) + this.charSpacing;
            ++n2;
        }
        return f;
    }

    // XORs characters from the end of the string with two alternating keys
    public static String decodeString(String string) {
        int n = (3 ^ 5) << 4 ^ 2 << 1;
        int n2 = string.length();
        char[] cArray = new char[n2];
        int n3 = 4 << 4 ^ 1 << 1;
        int n4 = n2 - 1;
        int n5 = 2 << 3 ^ (2 ^ 5);
        while (n4 >= 0) {
            int n6 = n4;
            char c = string.charAt(n6);
            n4 = n6 - 1;
            cArray[n6] = (char)(c ^ n5);
            if (n4 < 0) break;
            n6 = n4;
            n4 = n6 - 1;
            cArray[n6] = (char)(string.charAt(n6) ^ n3);
        }
        return new String(cArray);
    }

    public void drawStringInternal(String string, float f, float f2, int n, float f3) {
        // Shadow pass keeps only the alpha of the given color
        this.drawColoredString(TextUtils.removeMatches(string), f + f3, f2 + f3, (n >> 24 & 0xFF) << 24);
        this.drawColoredString(string, f, f2, n);
    }

    public FontRenderer(Font font, boolean bl, boolean bl2) {
        this(font, bl, bl2, 0.0f);
    }

    public float getStringHeight(String string) {
        return this.unicodeFont.getStringHeight(string);
    }

    public FontRenderer(String string, boolean bl, boolean bl2, int n, int n2, float f) {
        this(new Font(string, n2, n), bl, bl2, f);
    }

    public FontRenderer(Font font, boolean bl, boolean bl2, float f) {
        int n;
        this.drawContext = DrawContext.current();
        this.colorCodes = new int[32];
        this.font = font;
        this.unicodeFont = new TextureFont(font, bl, bl2);
        this.charSpacing = f;
        // Builds the 16 formatting colors followed by their darker shadow variants
        n = 0;
        while (n < 32) {
            int n2 = (n >> 3 & 1) * 85;
            int n3 = (n >> 2 & 1) * 170 + n2;
            int n4 = (n >> 1 & 1) * 170 + n2;
            int n5 = (n >> 0 & 1) * 170 + n2;
            if (n == 6) {
                n3 += 85;
            }
            if (n >= 16) {
                n3 /= 4;
                n4 /= 4;
                n5 /= 4;
            }
            this.colorCodes[n++] = (n3 & 0xFF) << 16 | (n4 & 0xFF) << 8 | n5 & 0xFF;
        }
    }

    public void drawStringWithShadow(String text, float x, float y, int color, float shadowOffset) {
        this.drawStringInternal(text, x, y, color, shadowOffset);
    }

    public void drawStringWithShadow(String string, float f, float f2, int n) {
        this.drawCenteredString(TextUtils.removeMatches(string), f + 0.5f, f2 + 0.5f, 0);
        this.drawCenteredString(string, f, f2, n);
    }

    public void drawCenteredString(String string, float f, float f2, int n) {
        this.drawColoredString(string, f / 2.0f - this.getStringWidth(string) / 2.0f, f2, n);
    }

    public void drawColoredString(String string, float f, float f2, int n) {
        string = string.replace(GridPathfinder.unscrambleText(""), SoundBuffer.decodeString(""));
        string = string.replace(GridPathfinder.unscrambleText(""), "");
        string = string.replace(SoundBuffer.decodeString(""), "");
        string = string.replace(GridPathfinder.unscrambleText(""), "");
        string = string.replace(SoundBuffer.decodeString(""), "");
        string = string.replace(GridPathfinder.unscrambleText(""), "");
        string = string.replace(SoundBuffer.decodeString(""), "");
        float f3 = f;
        float f4 = f2;
        GL11.glPushMatrix();
        GL11.glEnable(3042);
        GL11.glBlendFunc(770, 771);
        GL11.glDisable(3553);
        int n2 = n;
        char[] cArray = string.toCharArray();
        int n3 = 0;
        int n4 = cArray.length;
        int n5 = 0;
        while (n5 < n4) {
            char c = cArray[n5];
            f2 = f4;
            if (c == '|' || c == '[' || c == ']') {
                f2 -= 0.5f;
            }
            if (c == '\r') {
                f = f3;
            }
            if (c == '\n') {
                f2 += this.getStringHeight(Character.toString(c));
            }
            // '\u00a7' followed by a code character switches the current color
            if (c != '\u00a7' && (n3 == 0 || n3 == cArray.length || cArray[n3 - 1] != '\u00a7')) {
                this.unicodeFont.drawString(Character.toString(c), f, f2, n2);
                f += this.getStringWidth(Character.toString(c));
                ++n3;
            } else if (c == '\u00a7' && n3 != cArray.length - 1) {
                int n6 = GridPathfinder.unscrambleText("").indexOf(string.charAt(n3 + 1));
                if (n6 >= 0) {
                    n2 = this.colorCodes[n6] | (n >> 24 & 0xFF) << 24;
                    ++n3;
                }
            } else {
                ++n3;
            }
            ++n5;
        }
        GL11.glEnable(3553);
        GL11.glDisable(3042);
        GL11.glPopMatrix();
    }

    // Hidden strings are not decoded here.
    public static String decode(String s) {
        return s;
    }
}
