package unnamed;

// Ocean cells surrounded by ocean turn to land half of the time, so that open sea does not take over
public final class Blend extends ChainedRandom {

    public Blend(long seed, ChainedRandom parent) {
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
                values[dx + dz * width] = centre;
                this.reseed(x + dx, z + dz);
                if (centre == 0 && north == 0 && east == 0 && west == 0 && south == 0 && this.nextInt(2) == 0) {
                    values[dx + dz * width] = 1;
                }
            }
        }
        return values;
    }
}
