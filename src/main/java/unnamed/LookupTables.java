/*
 * Static lookup tables for four horizontal directions numbered 0 to 3, and six-entry face tables.
 * opposite, table and wireFaces are the same array object as DY.
 */
package unnamed;

public final class LookupTables {
    public static final int[] DX;
    public static final int[] rotateRight;
    public static final int[] DZ;
    private static final String empty = "";
    public static final int[] mirrorIndices;
    public static final int[] emptyInts;
    public static final int[][] permutations;
    public static final int[] rotateLeft;
    public static final String[] names;
    public static final int[] DY;
    public static final int[] FACING = {3, 4, 2, 5};

    /**
     * Picks the larger component's axis: for (0.5, -2.0), 0.5 is not larger and second is
     * negative, so the result is 0; ties go to second.
     */
    public static int compareRotation(double first, double second) {
        return MathHelper.absFloat((float)first) > MathHelper.absFloat((float)second) ? (first > 0.0 ? 1 : 3) : (second > 0.0 ? 2 : 0);
    }

    static {
        // Index i steps by (DX[i], DZ[i]); rotateLeft adds 1 modulo 4, rotateRight subtracts 1,
        // and DY pairs each index with the one two away.
        DX = new int[]{1, 0, -1, 0};
        DZ = new int[]{0, -1, 0, 1};
        DY = new int[]{2, 3, 0, 1};
        names = new String[]{StringDecoder3.decodeString(""), ItemStack.xorDecode(""), StringDecoder3.decodeString(""), ItemStack.xorDecode("")};
        emptyInts = new int[]{};
        rotateLeft = new int[]{1, 2, 3, 0};
        rotateRight = new int[]{3, 0, 1, 2};
        mirrorIndices = new int[]{-1, -1, 2, 0, 1, 3};
        permutations = new int[][]{{1, 0, 3, 2, 5, 4}, {1, 0, 5, 4, 2, 3}, {1, 0, 2, 3, 4, 5}, {1, 0, 4, 5, 3, 2}};
    }

    public static final int[] opposite = DY;
    public static final int[] table = DY;
    public static final int[] wireFaces = DY;
}
