package unnamed;

// A layer whose every cell is worked out from the parent cell below it and that cell's four neighbours
public abstract class CrossLayer extends ChainedRandom {

    /**
     * The parent layer is stored in linked and must be set before expand is called.
     */
    protected CrossLayer(long seed, ChainedRandom parent) {
        super(seed);
        this.linked = parent;
    }

    /**
     * Each output cell is worked out from five parent cells: the cell at the same position and its
     * four direct neighbours.
     */
    @Override
    public int[] expand(int x, int z, int width, int height) {
        int parentWidth = width + 2;
        // The parent area is one cell wider on every side, starting at x-1, z-1, so edge cells
        // have neighbours too. Example: width 2 and height 2 read a 4×4 parent; for dx=0, dz=0 the
        // indices are centre 5, north 1, east 6, west 4, south 9.
        int[] parent = this.linked.expand(x - 1, z - 1, parentWidth, height + 2);
        int[] values = IntArrayPool.acquire(width * height);
        for (int dz = 0; dz < height; ++dz) {
            for (int dx = 0; dx < width; ++dx) {
                int north = parent[dx + 1 + dz * parentWidth];
                int east = parent[dx + 2 + (dz + 1) * parentWidth];
                int west = parent[dx + (dz + 1) * parentWidth];
                int south = parent[dx + 1 + (dz + 2) * parentWidth];
                int centre = parent[dx + 1 + (dz + 1) * parentWidth];
                // cell receives world coordinates, not array offsets, so subclasses can seed
                // per-position randomness from them.
                values[dx + dz * width] = this.cell(x + dx, z + dz, centre, north, east, west, south);
            }
        }
        return values;
    }

    protected abstract int cell(int x, int z, int centre, int north, int east, int west, int south);
}
