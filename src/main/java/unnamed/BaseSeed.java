/*
 * Builds the first grid of a layer chain, which has no parent: each cell reseeds from its own
 * world coordinates before its single draw.
 */
package unnamed;

// First layer: one cell in ten is land (1), the rest ocean (0); the cell at the origin is always land
public final class BaseSeed extends ChainedRandom {

    public BaseSeed(long seed) {
        super(seed);
    }

    @Override
    public int[] expand(int x, int z, int width, int height) {
        int[] values = IntArrayPool.acquire(width * height);
        for (int dz = 0; dz < height; ++dz) {
            for (int dx = 0; dx < width; ++dx) {
                this.reseed(x + dx, z + dz);
                values[dx + dz * width] = this.nextInt(10) == 0 ? 1 : 0;
            }
        }
        if (x <= 0 && z <= 0 && x + width > 0 && z + height > 0) {
            // Offset of world cell (0, 0) in the row-major array; e.g. x -3, z -2, width 8 gives 3
            // + 2 * 8 = 19.
            values[-x + -z * width] = 1;
        }
        return values;
    }
}
