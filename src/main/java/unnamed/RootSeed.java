/*
 * A Mixer layer that overrides only corner, answering with pick over the four values in place of
 * Mixer's own corner rule.
 */
package unnamed;

// A zoom whose corner cells are picked at random among the four neighbours, for a ragged first coastline
public final class RootSeed extends Mixer {

    public RootSeed(long seed, ChainedRandom parent) {
        super(seed, parent);
    }

    @Override
    public int corner(int a, int b, int c, int d) {
        return this.pick(a, b, c, d);
    }
}
