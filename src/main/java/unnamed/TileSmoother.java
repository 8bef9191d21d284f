/*
 * Produces a width by height grid of tile ids from two ChainedRandom layers fetched over the same
 * window: the linked layer gives each cell's main tile and the second layer gives a base value
 * that selects the rule. A cell may switch to the variant registered 128 ids above, be swapped for
 * a related tile from a fixed mapping such as desert to desert hills or ocean to deep ocean, or
 * keep its tile. A swap needs a random pick or the base value's flag, plus at least three matching
 * neighbours. Each cell reseeds from its absolute position before drawing random numbers.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class TileSmoother extends ChainedRandom
{
    private static final Logger LOGGER;
    private static final String EMPTY = "";
    /**
     * Second source layer; its values choose which rule each cell follows, while linked supplies
     * the tiles themselves.
     */
    private ChainedRandom other;
    
    public TileSmoother(final long seed, final ChainedRandom source, final ChainedRandom overlay) {
        super(seed);
        this.linked = source;
        this.other = overlay;
    }
    
    @Override
    public int[] expand(final int xOffset, final int yOffset, final int width, final int height) {
        // Both layers are fetched one cell larger on every side, so every output cell has four
        // neighbours available; cell (x, y) sits at x+1 + (y+1)*(width+2), for example (0, 0) at
        // index 7 when width is 4.
        final int[] wideTiles = this.linked.expand(xOffset - 1, yOffset - 1, width + 2, height + 2);
        final int[] secondaryTiles = this.other.expand(xOffset - 1, yOffset - 1, width + 2, height + 2);
        // The output from IntArrayPool is sized exactly width*height and filled row by row at x +
        // y*width.
        final int[] result = IntArrayPool.acquire(width * height);
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // Seeds from absolute coordinates, offsets included, before any pickRandom call
                // for this cell.
                this.initPositionSeed(x + xOffset, y + yOffset);
                final int mainTile = wideTiles[x + 1 + (y + 1) * (width + 2)];
                final int baseTile = secondaryTiles[x + 1 + (y + 1) * (width + 2)];
                // For example a base value of 31 gives (31-2)%29 == 0, so variation is true, while
                // 32 gives remainder 1 and, for a nonzero main tile below 128, takes the next
                // branch; Java's remainder keeps the sign, so base 1 gives -1 and matches neither
                // test.
                final boolean variation = (baseTile - 2) % 29 == 0;
                // Main tiles above 255 are logged at debug level with the value appended, and
                // processing continues unchanged.
                if (mainTile > 255) {
                    TileSmoother.LOGGER.debug(new StringBuilder(PointPath.xorString("")).append(mainTile).toString());
                }
                // ids offset by 128 are the variant forms of a tile
                if (mainTile != 0 && baseTile >= 2 && (baseTile - 2) % 29 == 1 && mainTile < 128) {
                    // If no tile is registered at mainTile+128 the cell keeps mainTile.
                    if (Tile.lookup(mainTile + 128) != null) {
                        result[x + y * width] = mainTile + 128;
                    }
                    else {
                        result[x + y * width] = mainTile;
                    }
                }
                else if (this.pickRandom(3) == 0 || variation) {
                    int altTile = mainTile;
                    boolean altVariation = variation;
                    if (mainTile == Tile.DESERT.id) {
                        altTile = Tile.DESERT_HILLS.id;
                    }
                    else if (mainTile == Tile.FOREST.id) {
                        altTile = Tile.FOREST_HILLS.id;
                    }
                    else if (mainTile == Tile.BIRCH_FOREST.id) {
                        altTile = Tile.BIRCH_FOREST_HILLS.id;
                    }
                    else if (mainTile == Tile.ROOFED_FOREST.id) {
                        altTile = Tile.PLAINS.id;
                    }
                    else if (mainTile == Tile.TAIGA.id) {
                        altTile = Tile.TAIGA_HILLS.id;
                    }
                    else if (mainTile == Tile.MEGA_TAIGA.id) {
                        altTile = Tile.MEGA_TAIGA_HILLS.id;
                    }
                    else if (mainTile == Tile.COLD_TAIGA.id) {
                        altTile = Tile.COLD_TAIGA_HILLS.id;
                    }
                    else if (mainTile == Tile.PLAINS.id) {
                        // Plains draw a second pickRandom(3): 0 yields forest hills and any other
                        // value forest.
                        if (this.pickRandom(3) == 0) {
                            altTile = Tile.FOREST_HILLS.id;
                        }
                        else {
                            altTile = Tile.FOREST.id;
                        }
                    }
                    else if (mainTile == Tile.ICE_PLAINS.id) {
                        altTile = Tile.ICE_MOUNTAINS.id;
                    }
                    else if (mainTile == Tile.JUNGLE.id) {
                        altTile = Tile.JUNGLE_HILLS.id;
                    }
                    else if (mainTile == Tile.OCEAN.id) {
                        altTile = Tile.DEEP_OCEAN.id;
                    }
                    else if (mainTile == Tile.EXTREME_HILLS.id) {
                        altTile = Tile.EXTREME_HILLS_PLUS.id;
                    }
                    else if (mainTile == Tile.SAVANNA.id) {
                        altTile = Tile.SAVANNA_PLATEAU.id;
                    }
                    else if (matchesCode(mainTile, Tile.MESA_PLATEAU.id)) {
                        altTile = Tile.MESA.id;
                    }
                    else if (mainTile == Tile.DEEP_OCEAN.id && this.pickRandom(3) == 0) {
                        final int roll = this.pickRandom(2);
                        if (roll == 0) {
                            altTile = Tile.PLAINS.id;
                        }
                        else {
                            altTile = Tile.FOREST.id;
                        }
                    }
                    // With variation set, a changed tile must also exist at +128; if Tile.lookup
                    // finds nothing there, the replacement is dropped and the cell keeps mainTile.
                    if (altVariation && altTile != mainTile) {
                        if (Tile.lookup(altTile + 128) != null) {
                            altTile += 128;
                        }
                        else {
                            altTile = mainTile;
                        }
                    }
                    // Unchanged picks, including tiles absent from the mapping, are written
                    // straight through.
                    if (altTile == mainTile) {
                        result[x + y * width] = mainTile;
                    }
                    else {
                        // only replace when at least three neighbours share the tile
                        final int top = wideTiles[x + 1 + (y + 1 - 1) * (width + 2)];
                        final int right = wideTiles[x + 1 + 1 + (y + 1) * (width + 2)];
                        final int left = wideTiles[x + 1 - 1 + (y + 1) * (width + 2)];
                        final int bottom = wideTiles[x + 1 + (y + 1 + 1) * (width + 2)];
                        // Neighbours come from the bordered main layer, so cells on the window's
                        // edge still see four sides; each side is tested with matchesCode against
                        // mainTile.
                        int matchCount = 0;
                        if (matchesCode(top, mainTile)) {
                            ++matchCount;
                        }
                        if (matchesCode(right, mainTile)) {
                            ++matchCount;
                        }
                        if (matchesCode(left, mainTile)) {
                            ++matchCount;
                        }
                        if (matchesCode(bottom, mainTile)) {
                            ++matchCount;
                        }
                        if (matchCount >= 3) {
                            result[x + y * width] = altTile;
                        }
                        else {
                            result[x + y * width] = mainTile;
                        }
                    }
                }
                else {
                    result[x + y * width] = mainTile;
                }
            }
        }
        return result;
    }
    
    static {
        // LogManager.getLogger() with no argument names the logger after this class.
        LOGGER = LogManager.getLogger();
    }
}
