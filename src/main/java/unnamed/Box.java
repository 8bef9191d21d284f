/*
 * An axis-aligned box anchored at a minimum corner, with horizontal extents (width along x, depth
 * along z) but only a base height minY, plus mutable bookkeeping: a weight, a hit counter and a
 * visited flag. Callers use the squared-distance methods to measure a point against the minimum
 * corner or the far corner (maxX, minY, maxZ), and isOnSide as a half-plane test.
 */
package unnamed;

public final class Box
{
    private static final String EMPTY = "";
    public final int minX;
    public final int minY;
    public final int minZ;
    public final int width;
    public final int depth;
    public int weight;
    private int hits;
    public boolean visited;
    
    public int getMaxX() {
        return this.minX + this.width;
    }
    
    public int getHits() {
        return this.hits;
    }
    
    /**
     * Tests the sign of the dot product of the offset from (minX, minZ) with the vector (width,
     * depth). Example: minX=0, minZ=0, width=2, depth=3, point (-1, 1) gives -2 + 3 = 1, so true.
     * A point exactly on the dividing line counts as on the side.
     */
    public boolean isOnSide(final int x, final int z) {
        final int dx = x - this.minX;
        final int dz = z - this.minZ;
        return dx * this.width + dz * this.depth >= 0;
    }
    
    public int getMaxZ() {
        return this.minZ + this.depth;
    }
    
    public int distanceSqToMin(final int x, final int y, final int z) {
        final int dx = x - this.minX;
        final int dy = y - this.minY;
        final int dz = z - this.minZ;
        return dx * dx + dy * dy + dz * dz;
    }
    
    public Box(final int minX, final int minY, final int minZ, final int width, final int depth, final int weight) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.width = width;
        this.depth = depth;
        this.weight = weight;
    }
    
    public void incrementHits() {
        ++this.hits;
    }
    
    // XORs the characters from the end backwards, alternating between two keys
    public static String decodeString(final String encoded) {
        final int seed = 3 << 3 ^ 3;
        final int length = encoded.length();
        final char[] chars = new char[length];
        final int secondaryKey = 3 << 3 ^ 3;
        final int primaryKey = (2 ^ 5) << 4 ^ (3 ^ 5) << 1;
        // Walking from the last index means the last character always gets primaryKey and the keys
        // alternate towards the front. Example: length 3 uses primary at index 2, secondary at 1,
        // primary at 0. The output has the same length as the input.
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (encoded.charAt(index) ^ primaryKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (encoded.charAt(index) ^ secondaryKey);
            index--;
        }
        return new String(chars);
    }
    
    public void resetHits() {
        this.hits = 0;
    }
    
    /**
     * Measures to the far corner in x and z but to minY in y, because the box stores no height.
     */
    public int distanceSqToMax(final int x, final int y, final int z) {
        final int dx = x - this.minX - this.width;
        final int dy = y - this.minY;
        final int dz = z - this.minZ - this.depth;
        return dx * dx + dy * dy + dz * dz;
    }
    
    public int getMinY() {
        return this.minY;
    }
}
