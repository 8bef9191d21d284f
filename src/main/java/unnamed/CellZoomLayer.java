/*
 * Scales its parent's grid up four times. It fetches the parent cells under the request plus a
 * one-cell margin, then gives each output position the parent value of whichever of the nine
 * surrounding cells has its jittered centre nearest. Each cell's jitter is reseeded from that
 * cell's own coordinates, so a cell's centre is the same whichever request computes it, and
 * neighbouring requests agree along their shared edges.
 */
package unnamed;

// Scales its parent up four times: each block takes the tile of the nearest of the jittered cell centres around it,
// which gives the tile borders their uneven shape
public final class CellZoomLayer extends ChainedRandom {

    public CellZoomLayer(long seed, ChainedRandom parent) {
        super(seed);
        this.linked = parent;
    }

    @Override
    public int[] expand(int x, int z, int width, int height) {
        // The window starts one cell before the first covered cell and spans the covered cells
        // plus one on each side; for example, x = 5 and width = 8 cover blocks 5..12, which are
        // cells 1..3, so parentX = 0 and parentWidth = 3 - 1 + 3 = 5 (cells 0..4).
        int parentX = (x >> 2) - 1;
        int parentZ = (z >> 2) - 1;
        int parentWidth = ((x + width - 1) >> 2) - (x >> 2) + 3;
        int parentHeight = ((z + height - 1) >> 2) - (z >> 2) + 3;
        int[] parent = this.linked.expand(parentX, parentZ, parentWidth, parentHeight);
        // The result is filled row by row, with index dx + dz * width.
        int[] values = IntArrayPool.acquire(width * height);

        for (int dz = 0; dz < height; ++dz) {
            for (int dx = 0; dx < width; ++dx) {
                int bx = x + dx;
                int bz = z + dz;
                int cellX = bx >> 2;
                int cellZ = bz >> 2;
                // Starting at Double.MAX_VALUE lets the first candidate always win; because the
                // test is strictly less-than, a tie keeps the earlier candidate (lower oz, then
                // lower ox).
                double best = Double.MAX_VALUE;
                int value = 0;
                for (int oz = -1; oz <= 1; ++oz) {
                    for (int ox = -1; ox <= 1; ++ox) {
                        int cx = cellX + ox;
                        int cz = cellZ + oz;
                        int px = cx - parentX;
                        int pz = cz - parentZ;
                        if (px < 0 || pz < 0 || px >= parentWidth || pz >= parentHeight) {
                            continue;
                        }
                        // Each offset is nextInt(1024) / 1024 - 0.5 scaled by 3.6, so it stays
                        // within ±1.8 around the cell's middle (+2); the centre therefore stays
                        // between 0.2 and 3.8 blocks into its own cell.
                        this.reseed((long)cx << 2, (long)cz << 2);
                        double centreX = (cx << 2) + (this.nextInt(1024) / 1024.0D - 0.5D) * 3.6D + 2.0D;
                        double centreZ = (cz << 2) + (this.nextInt(1024) / 1024.0D - 0.5D) * 3.6D + 2.0D;
                        double distance = (bx - centreX) * (bx - centreX) + (bz - centreZ) * (bz - centreZ);
                        if (distance < best) {
                            best = distance;
                            value = parent[px + pz * parentWidth];
                        }
                    }
                }
                values[dx + dz * width] = value;
            }
        }
        return values;
    }
}
