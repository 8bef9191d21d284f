/*
 * Smooths a grid of int values. It asks the linked layer for the area plus a one-cell border. Each
 * cell then takes the value of its left/right or top/bottom neighbours when a pair agrees, and
 * otherwise keeps its centre value.
 */
package unnamed;

public final class ModeFilterLayer extends ChainedRandom {
    private static final String EMPTY = "";

    @Override
    public int[] expand(int x, int z, int width, int height) {
        // A border of one cell on every side, so the source row stride is width + 2.
        int[] results = this.linked.expand(x - 1, z - 1, width + 2, height + 2);
        int[] newResults = IntArrayPool.acquire(width * height);

        // Each cell takes the value shared by its opposite neighbours, picking one at random when both pairs match
        for (int i = 0; i < height; ++i) {
            for (int i2 = 0; i2 < width; ++i2) {
                // Example with width 4 (stride 6) at cell (0,0): a is index 6 (left), b is 8
                // (right), c is 1 (above), d is 13 (below) and e is 7 (centre).
                int a = results[i2 + 0 + (i + 1) * (width + 2)];
                int b = results[i2 + 2 + (i + 1) * (width + 2)];
                int c = results[i2 + 1 + (i + 0) * (width + 2)];
                int d = results[i2 + 1 + (i + 2) * (width + 2)];
                int e = results[i2 + 1 + (i + 1) * (width + 2)];
                if (a == b && c == d) {
                    // Reseeding from world coordinates makes the tie-break the same for a cell
                    // each time it is generated.
                    this.reseed(i2 + x, i + z);
                    if (this.nextInt(2) == 0) {
                        e = a;
                    } else {
                        e = c;
                    }
                } else {
                    if (a == b) {
                        e = a;
                    }

                    // In this branch at most one pair matches, so the order of these two checks
                    // does not matter.
                    if (c == d) {
                        e = c;
                    }
                }

                newResults[i2 + i * width] = e;
            }
        }

        return newResults;
    }

    public ModeFilterLayer(long seed, ChainedRandom parent) {
        super(seed);
        this.linked = parent;
    }
}
