/*
 * Expands the parent layer with a one-cell margin and compares each cell with its four direct
 * neighbours after remapIndex. Cells that equal every neighbour are marked -1, and all other cells
 * get Tile.RIVER.id.
 */
package unnamed;

public final class EdgeIndexMapper extends ChainedRandom
{
    private static final String EMPTY_STRING = "";

    public EdgeIndexMapper(final long seed, final ChainedRandom parent) {
        super(seed);
        this.linked = parent;
    }
    
    // Cells whose four neighbours all match the centre become -1, the rest become the border id
    @Override
    public int[] expand(final int x, final int y, final int width, final int height) {
        // The parent output is two wider and two taller, so input row i+1 and column j+1 hold the
        // cell at (j, i).
        final int[] input = this.linked.expand(x - 1, y - 1, width + 2, height + 2);
        final int[] result = IntArrayPool.acquire(width * height);
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                // The rows in input are width+2 long; left and right are offsets j and j+2 on the
                // middle row.
                final int left = remapIndex(input[j + 0 + (i + 1) * (width + 2)]);
                final int right = remapIndex(input[j + 2 + (i + 1) * (width + 2)]);
                final int up = remapIndex(input[1 + j + (i + 0) * (width + 2)]);
                final int down = remapIndex(input[1 + j + (i + 2) * (width + 2)]);
                final int centre;
                if ((centre = remapIndex(input[1 + j + (i + 1) * (width + 2)])) == left && centre == up && centre == right && centre == down) {
                    result[j + i * width] = -1;
                }
                else {
                    result[j + i * width] = Tile.RIVER.id;
                }
            }
        }
        return result;
    }
    
    private int remapIndex(final int n) {
        // Values of 2 and above collapse by parity, so 4 becomes 2 and 5 becomes 3; values below 2
        // pass through unchanged.
        if (n >= 2) {
            return 2 + (n & 0x1);
        }
        return n;
    }
}
