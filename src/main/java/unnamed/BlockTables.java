/*
 * Lookup tables indexed by side number and read together: the step to the neighbor on side s is
 * (offsetX[s], offsetY[s], offsetZ[s]), and the side facing back is oppositeFacing[s].
 */
package unnamed;

// The six block sides by index (0 down, 1 up, 2 -z, 3 +z, 4 -x, 5 +x, as BlockBase numbers them):
// the unit step toward each side and the index of the opposite side.
public final class BlockTables {

    /**
     * Side 4 steps (-1, 0, 0); its opposite, oppositeFacing[4] = 5, steps (+1, 0, 0), so each side
     * and its opposite step in reverse.
     */
    public static final int[] offsetX = new int[]{0, 0, 0, 0, -1, 1};
    public static final int[] offsetY = new int[]{-1, 1, 0, 0, 0, 0};
    public static final int[] offsetZ = new int[]{0, 0, -1, 1, 0, 0};
    public static final int[] oppositeFacing = new int[]{1, 0, 3, 2, 5, 4};

    /**
     * Each alias below is the same array object, so a write through any name changes what every
     * other name reads.
     */
    public static final int[] offsetsX = offsetX;
    public static final int[] offsetsY = offsetY;
    public static final int[] offsetsZ = offsetZ;
    public static final int[] OFFSET_X = offsetX;
    public static final int[] OFFSET_Y = offsetY;
    public static final int[] OFFSET_Z = offsetZ;
    public static final int[] DX = offsetX;
    public static final int[] DY = offsetY;
    public static final int[] DZ = offsetZ;
    public static final int[] xTable = offsetX;
    public static final int[] yTable = offsetY;
    public static final int[] zTable = offsetZ;

    public static final int[] OPPOSITE_SIDE = oppositeFacing;
    public static final int[] SIDE_MAP = oppositeFacing;
    public static final int[] facingSide = oppositeFacing;
    public static final int[] sideIndex = oppositeFacing;
    public static final int[] sideIndices = oppositeFacing;

    private BlockTables() {
    }
}
