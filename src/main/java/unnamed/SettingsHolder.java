/*
 * Holds shared static state filled from a Mob, plus a routine that XORs each character of a string
 * with one of two keys.
 */
package unnamed;

public final class SettingsHolder {
    private static final String EMPTY = "";
    public static float sliderValue;
    public static boolean dirty;
    public static String valueText;
    public static int sliderMin;

    public static String decodeText(String text) {
        int oddKey = 5 << 4 ^ (2 << 2 ^ 3);
        int evenKey = 4 << 4 ^ (2 ^ 5);
        char[] chars = new char[text.length()];
        int i = chars.length - 1;
        // walks backwards, XOR-ing the characters with the two keys in turn
        while (i >= 0) {
            char ch = text.charAt(i);
            chars[i] = (char)(ch ^ evenKey);
            // Which key a character gets depends on its distance from the end, not on its index;
            // an empty string returns empty at once.
            if (--i < 0) {
                break;
            }
            chars[i] = (char)(text.charAt(i) ^ oddKey);
            --i;
        }
        return new String(chars);
    }

    public static void loadSettings(Mob tickable, boolean changed) {
        // A fraction of maximum health; a zero maximum gives NaN or infinity from float division.
        sliderValue = tickable.getHealth() / tickable.getMaxHealth();
        sliderMin = 100;
        valueText = tickable.getDisplayName().getFormattedText();
        dirty = changed;
    }
}
