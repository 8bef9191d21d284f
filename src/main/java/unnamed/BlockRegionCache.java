/*
 * Copies the parent layer's grid cell by cell into a pooled array, reseeding from each cell's
 * world coordinates first.
 */
package unnamed;

// Now and then a plains cell becomes the rare variant of plains (id + 128), where that variant exists
public final class BlockRegionCache extends ChainedRandom {

    public BlockRegionCache(long seed, ChainedRandom parent) {
        super(seed);
        this.linked = parent;
    }

    @Override
    public int[] expand(int x, int z, int width, int height) {
        int[] parent = this.linked.expand(x, z, width, height);
        int[] values = IntArrayPool.acquire(width * height);
        for (int dz = 0; dz < height; ++dz) {
            for (int dx = 0; dx < width; ++dx) {
                this.reseed(x + dx, z + dz);
                int value = parent[dx + dz * width];
                // The draw comes first in the chain, so every cell uses one draw whatever its
                // value; the change also needs a tile registered 128 above plains.
                if (this.nextInt(57) == 0 && value == Tile.PLAINS.id && Tile.fromId(value + 128) != null) {
                    value += 128;
                }
                values[dx + dz * width] = value;
            }
        }
        return values;
    }
}
