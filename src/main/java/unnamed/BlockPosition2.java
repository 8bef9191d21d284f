/*
 * Mutable block coordinates with value equality; a position used as a hash key must not change
 * while stored, or its bucket no longer matches.
 */
package unnamed;

public class BlockPosition2 {
    public int x;
    public int y;
    public int z;

    public BlockPosition2(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Works in doubles, so squaring large differences cannot overflow int; differences of 3, 4 and
     * 0 give 25.
     */
    public double getDistanceSquared(int x, int y, int z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BlockPosition2)) {
            return false;
        }
        BlockPosition2 pos = (BlockPosition2) other;
        return this.x == pos.x && this.y == pos.y && this.z == pos.z;
    }

    @Override
    public int hashCode() {
        // Collisions occur, e.g. (256, 0, 0) and (0, 0, 1) both give 256; equals still tells them
        // apart.
        return this.x + (this.z << 8) + (this.y << 16);
    }

    // holder of hidden strings: they are not decoded here
    public static String decodeString(String text) {
        return text;
    }

    public static String xorDecode(String text) {
        return text;
    }
}
