/*
 * Reads a colour from a 256 by 256 table that send replaces; temperature picks the low byte of the
 * index and temperature times rainfall the high byte.
 */
package unnamed;

public final class FoliageColors {
    private static int[] table = new int[65536];

    public static void send(int[] pixels) {
        FoliageColors.table = pixels;
    }

    public static int lookup(double temperature, double rainfall) {
        rainfall *= temperature;
        return table[(int) ((1 - temperature) * 255) | ((int) ((1 - rainfall) * 255) << 8)];
    }

    public static int getColor() {
        // 0.5 and 1.0 give 127 for both bytes, so the index is 127 + 127*256 = 32639.
        return lookup(0.5D, 1.0D);
    }
}
