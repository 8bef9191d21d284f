package unnamed;

// Ocean cells whose four neighbours are all ocean become deep ocean
public final class Wrap extends ChainedRandom {

    public Wrap(long seed, ChainedRandom parent) {
        super(seed);
        this.linked = parent;
    }

    @Override
    public int[] expand(int x, int z, int width, int height) {
        int parentWidth = width + 2;
        int[] parent = this.linked.expand(x - 1, z - 1, parentWidth, height + 2);
        int[] values = IntArrayPool.acquire(width * height);
        for (int dz = 0; dz < height; ++dz) {
            for (int dx = 0; dx < width; ++dx) {
                int north = parent[dx + 1 + dz * parentWidth];
                int east = parent[dx + 2 + (dz + 1) * parentWidth];
                int west = parent[dx + (dz + 1) * parentWidth];
                int south = parent[dx + 1 + (dz + 2) * parentWidth];
                int centre = parent[dx + 1 + (dz + 1) * parentWidth];
                boolean open = centre == Tile.OCEAN.id && north == Tile.OCEAN.id && east == Tile.OCEAN.id
                        && west == Tile.OCEAN.id && south == Tile.OCEAN.id;
                values[dx + dz * width] = open ? Tile.DEEP_OCEAN.id : centre;
            }
        }
        return values;
    }
}
