/*
 * Requests a parent area one cell larger on every side, so each output cell has all eight
 * neighbours. Output values go row-major into a buffer taken from IntArrayPool. Each cell is
 * reseeded from its world coordinates, so its random choices depend on position and seed, not on
 * the requested window.
 */
package unnamed;

/**
 * Edge-detection layer: scans 3x3 noise neighborhoods from a parent layer and
 * inserts borders where terrain types meet, choosing randomly among corner
 * samples for transition tiles.
 */
public final class EdgeLayer extends ChainedRandom
{
    public EdgeLayer(long seed, ChainedRandom parent)
    {
        super(seed);

        this.linked = parent;
    }

    @Override
    public int[] expand(int x, int y, int width, int height)
    {
        // Padding example: a 4x4 request at (10, 20) asks the parent for 6x6 starting at (9, 19).
        int px = x - 1;
        int py = y - 1;
        int pw = width + 2;
        int ph = height + 2;

        // n is row-major with stride pw, so the cell at column a and row b is n[a + b * pw].
        int[] n = this.linked.expand(px, py, pw, ph);

        int[] result = IntArrayPool.acquire(width * height);

        for (int i1 = 0; i1 < height; ++i1)
        {
            for (int j1 = 0; j1 < width; ++j1)
            {
                // These four reads are the diagonal corners, and k2 at offset (+1, +1) is the
                // centre; output (0, 0) therefore has its centre at n[1 + pw].
                int k1 = n[j1 + 0 + (i1 + 0) * pw];
                int l1 = n[j1 + 2 + (i1 + 0) * pw];
                int i2 = n[j1 + 0 + (i1 + 2) * pw];
                int j2 = n[j1 + 2 + (i1 + 2) * pw];
                int k2 = n[j1 + 1 + (i1 + 1) * pw];

                // Reseeding must come before any nextInt call, or a cell's result would depend on
                // the cells processed before it.
                this.reseed(j1 + x, i1 + y);

                // A zero centre touching at least one nonzero corner.
                if (k2 == 0 && (k1 != 0 || l1 != 0 || i2 != 0 || j2 != 0))
                {
                    int l2 = 1;
                    int i3 = 1;

                    // l2 starts at 1 and grows after each nonzero corner, so the nth such corner
                    // replaces i3 with chance 1/n. The first is always taken, since nextInt(1) is
                    // 0, and the pick ends up uniform over the nonzero corners.
                    if (k1 != 0)
                    {
                        if (this.nextInt(l2++) == 0)
                        {
                            i3 = k1;
                        }
                    }

                    if (l1 != 0)
                    {
                        if (this.nextInt(l2++) == 0)
                        {
                            i3 = l1;
                        }
                    }

                    if (i2 != 0)
                    {
                        if (this.nextInt(l2++) == 0)
                        {
                            i3 = i2;
                        }
                    }

                    if (j2 != 0)
                    {
                        if (this.nextInt(l2++) == 0)
                        {
                            i3 = j2;
                        }
                    }

                    // One time in three the picked corner is copied; otherwise only value 4
                    // survives, and any other value becomes 0.
                    if (this.nextInt(3) == 0)
                    {
                        result[j1 + i1 * width] = i3;
                    }
                    else if (i3 == 4)
                    {
                        result[j1 + i1 * width] = 4;
                    }
                    else
                    {
                        result[j1 + i1 * width] = 0;
                    }
                }
                else if (k2 > 0 && (k1 == 0 || l1 == 0 || i2 == 0 || j2 == 0))
                {
                    // A positive centre next to a zero corner becomes 0 one time in five, unless
                    // it is 4. Negative centres fall through unchanged.
                    if (this.nextInt(5) == 0)
                    {
                        if (k2 == 4)
                        {
                            result[j1 + i1 * width] = 4;
                        }
                        else
                        {
                            result[j1 + i1 * width] = 0;
                        }
                    }
                    else
                    {
                        result[j1 + i1 * width] = k2;
                    }
                }
                else
                {
                    result[j1 + i1 * width] = k2;
                }
            }
        }

        return result;
    }
}
