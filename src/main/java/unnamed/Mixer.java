/*
 * Builds a finer map from a coarser one. expand asks the linked layer for a half-sized area with a
 * margin, spreads each parent cell into a 2x2 block in a scratch array, and then copies out the
 * requested window.
 */
package unnamed;

// Doubles the resolution of its parent: each parent cell becomes 2x2 cells, the new ones taken from the neighbours
public class Mixer extends ChainedRandom {

    public Mixer(long seed, ChainedRandom parent) {
        super(seed);
        this.linked = parent;
    }

    // The given layer zoomed the given number of times, each zoom seeded one further
    public static ChainedRandom combine(long seed, ChainedRandom layer, int times) {
        // With times 3 the result wraps three Mixers seeded seed, seed+1 and seed+2, the last one
        // outermost; with times 0 the layer itself is returned.
        ChainedRandom result = layer;
        for (int i = 0; i < times; ++i) {
            result = new Mixer(seed + i, result);
        }
        return result;
    }

    @Override
    public int[] expand(int x, int z, int width, int height) {
        int parentX = x >> 1;
        int parentZ = z >> 1;
        // Two extra parent cells cover odd offsets and the neighbour each cell reads: width 16
        // asks for 10 parent cells and fills 18 zoomed ones.
        int parentWidth = (width >> 1) + 2;
        int parentHeight = (height >> 1) + 2;
        int[] parent = this.linked.expand(parentX, parentZ, parentWidth, parentHeight);
        int zoomedWidth = (parentWidth - 1) * 2;
        int zoomedHeight = (parentHeight - 1) * 2;
        int[] zoomed = IntArrayPool.acquire(zoomedWidth * zoomedHeight);

        for (int pz = 0; pz < parentHeight - 1; ++pz) {
            for (int px = 0; px < parentWidth - 1; ++px) {
                int a = parent[px + pz * parentWidth];
                int b = parent[px + (pz + 1) * parentWidth];
                int c = parent[px + 1 + pz * parentWidth];
                int d = parent[px + 1 + (pz + 1) * parentWidth];
                // Reseeded from the cell's world position, so a cell gives the same values
                // whatever area is asked for.
                this.reseed((long)(px + parentX) << 1, (long)(pz + parentZ) << 1);
                int index = px * 2 + pz * 2 * zoomedWidth;
                zoomed[index] = a;
                zoomed[index + zoomedWidth] = this.pick(a, b);
                zoomed[index + 1] = this.pick(a, c);
                zoomed[index + 1 + zoomedWidth] = this.corner(a, b, c, d);
            }
        }

        int[] values = IntArrayPool.acquire(width * height);
        for (int dz = 0; dz < height; ++dz) {
            // An odd x or z starts the copy one cell in, because the zoomed grid begins on an even
            // coordinate.
            System.arraycopy(zoomed, (dz + (z & 1)) * zoomedWidth + (x & 1), values, dz * width, width);
        }
        return values;
    }

    // The new corner cell: the most common of the four, ties broken at random
    public int corner(int a, int b, int c, int d) {
        return this.majority(a, b, c, d);
    }
}
