package unnamed;

public final class ColorTable {
    private static final String EMPTY = "";
    private static int[] table = new int[65536];

    public static void setTable(int[] table) {
        ColorTable.table = table;
    }

    public static int lookup(double x, double y) {
        y *= x;
        return table[(int) ((1 - x) * 255) | ((int) ((1 - y) * 255) << 8)];
    }
}
