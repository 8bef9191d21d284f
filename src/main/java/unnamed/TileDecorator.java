/*
 * One callback that acts on a tile at x, z in a world, using the given Random.
 */
package unnamed;

import java.util.Random;

public interface TileDecorator {
    void populate(World world, Random random, Tile tile, int x, int z);
}
