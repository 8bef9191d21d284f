/*
 * Maps side indices to constants and reads each side's unit step and opposite from shared
 * BlockTables arrays. The constants are declared in index order, so values()[i] is the side with
 * index i. The step and plain x/y/z getters are aliases of the offset getters.
 */
package unnamed;

// The six block sides in BlockTables order (0 down, 1 up, 2 -z, 3 +z, 4 -x, 5 +x) with their unit steps.
public enum Direction {
    DOWN(0),
    UP(1),
    NORTH(2),
    SOUTH(3),
    WEST(4),
    EAST(5);

    private final int index;

    Direction(int index) {
        this.index = index;
    }

    public static Direction getByIndex(int index) {
        Direction[] all = values();
        // The remainder is made positive, so any int lands in 0..5. For example, 8 gives 2
        // (NORTH), and -7 gives -1, which becomes 1 (UP).
        return all[Math.abs(index % all.length)];
    }

    public int getIndex() {
        return this.index;
    }

    public Direction getOpposite() {
        // Depends on the declaration order matching the index, as with getByIndex.
        return values()[BlockTables.oppositeFacing[this.index]];
    }

    public int getOffsetX() {
        return BlockTables.offsetX[this.index];
    }

    public int getOffsetY() {
        return BlockTables.offsetY[this.index];
    }

    public int getOffsetZ() {
        return BlockTables.offsetZ[this.index];
    }

    public int getStepX() {
        return this.getOffsetX();
    }

    public int getStepY() {
        return this.getOffsetY();
    }

    public int getStepZ() {
        return this.getOffsetZ();
    }

    public int getX() {
        return this.getOffsetX();
    }

    public int getY() {
        return this.getOffsetY();
    }

    public int getZ() {
        return this.getOffsetZ();
    }
}
