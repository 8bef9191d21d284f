/*
 * Feeds CrossLayer's per-cell callback; the result depends only on the centre code and its four
 * neighbours, never on x, z or the seed.
 */
package unnamed;

// Ocean cells whose four neighbours are all ocean become deep ocean
public final class Wrap extends CrossLayer {

    public Wrap(long seed, ChainedRandom parent) {
        super(seed, parent);
    }

    @Override
    protected int cell(int x, int z, int centre, int north, int east, int west, int south) {
        boolean open = centre == Tile.OCEAN.id && north == Tile.OCEAN.id && east == Tile.OCEAN.id
                && west == Tile.OCEAN.id && south == Tile.OCEAN.id;
        // Any centre other than OCEAN, or an ocean cell with a non-ocean neighbour, is returned
        // unchanged.
        return open ? Tile.DEEP_OCEAN.id : centre;
    }
}
