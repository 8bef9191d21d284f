/*
 * Gets each cell with its four neighbours from CrossLayer and keeps the centre value unless the
 * coin flip below applies.
 */
package unnamed;

// Ocean cells surrounded by ocean turn to land half of the time, so that open sea does not take over
public final class Blend extends CrossLayer {

    public Blend(long seed, ChainedRandom parent) {
        super(seed, parent);
    }

    @Override
    protected int cell(int x, int z, int centre, int north, int east, int west, int south) {
        this.reseed(x, z);
        // The draw happens only for all-ocean cells, since && stops at the first nonzero value.
        if (centre == 0 && north == 0 && east == 0 && west == 0 && south == 0 && this.nextInt(2) == 0) {
            return 1;
        }
        return centre;
    }
}
