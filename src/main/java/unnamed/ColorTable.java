/*
 * Holds a swappable 65536-entry int table indexed by two bytes, plus RGB triples for the sixteen
 * dye colours.
 */
package unnamed;

public final class ColorTable {
    private static final String EMPTY = "";
    private static int[] table = new int[65536];

    public static void setTable(int[] table) {
        ColorTable.table = table;
    }

    /**
     * With x and y in 0..1, each part gives a byte from 0 to 255, and y is first scaled by x. For
     * example, x=1 and y=0.5 give low byte 0 and high byte 127, so the index is 32512.
     */
    public static int lookup(double x, double y) {
        y *= x;
        return table[(int) ((1 - x) * 255) | ((int) ((1 - y) * 255) << 8)];
    }

    // red, green, blue of the sixteen dye colours by colour index (0 white .. 15 black): collars, fleeces
    public static final float[][] COLLAR_COLORS = {
        {1.0F, 1.0F, 1.0F}, {0.85F, 0.5F, 0.2F}, {0.7F, 0.3F, 0.85F}, {0.4F, 0.6F, 0.85F},
        {0.9F, 0.9F, 0.2F}, {0.5F, 0.8F, 0.1F}, {0.95F, 0.5F, 0.65F}, {0.3F, 0.3F, 0.3F},
        {0.6F, 0.6F, 0.6F}, {0.3F, 0.5F, 0.6F}, {0.5F, 0.25F, 0.7F}, {0.2F, 0.3F, 0.7F},
        {0.4F, 0.3F, 0.2F}, {0.4F, 0.5F, 0.2F}, {0.6F, 0.2F, 0.2F}, {0.1F, 0.1F, 0.1F}
    };
}
