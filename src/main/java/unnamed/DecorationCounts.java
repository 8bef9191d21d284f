/*
 * populate builds its decorator once from Tile.decoratorFactory and keeps it. If it is a
 * ChunkPopulator, populate overwrites its round counts through applyTo before delegating. Only set
 * counts are written, and the same decorator is kept, so a value written once stays in force.
 * Setting a count back to UNSET later does not bring back the decorator's earlier value.
 */
package unnamed;

import java.util.Random;

// A tile's per-chunk feature counts, under the names the biome subclasses give them (Tile.settings, Tile.generator
// and Tile.state are this one object). A count nobody set leaves the decorator's own; a negative count places none.
// Each chunk the counts are handed to the tile's ChunkPopulator before it decorates, so a tile may change them
// between chunks. Roles: trees newMaterial/baseCount/lastIndex, flowers leafMaterial/surfaceBlock/startIndex,
// grass nullMaterial/depth, mushrooms caseMaterial, big mushrooms shortMaterial, dead bushes fireMaterial,
// reeds floatMaterial, cacti thisMaterial, lily pads glassMaterial, clay catchMaterial, sand discs elseMaterial/count,
// gravel discs wideFlag, springs on or off transientFlag.
public final class DecorationCounts implements TileDecorator {
    /**
     * Integer.MIN_VALUE marks a count as not set, so that exact value can never be applied as a
     * count.
     */
    public static final int UNSET = Integer.MIN_VALUE;

    public int newMaterial = UNSET;
    public int leafMaterial = UNSET;
    public int nullMaterial = UNSET;
    public int caseMaterial = UNSET;
    public int shortMaterial = UNSET;
    public int fireMaterial = UNSET;
    public int floatMaterial = UNSET;
    public int thisMaterial = UNSET;
    public int glassMaterial = UNSET;
    public int catchMaterial = UNSET;
    public int elseMaterial = UNSET;
    public int wideFlag = UNSET;
    public int transientFlag = UNSET;
    public int baseCount = UNSET;
    public int surfaceBlock = UNSET;
    public int depth = UNSET;
    public int startIndex = UNSET;
    public int lastIndex = UNSET;
    public int count = UNSET;
    private TileDecorator populator;

    @Override
    public void populate(World world, Random random, Tile tile, int x, int z) {
        // If no factory exists yet, or the factory returns null, nothing is cached and the next
        // call tries again.
        if (this.populator == null && Tile.decoratorFactory != null) {
            this.populator = Tile.decoratorFactory.apply(tile);
        }
        if (this.populator == null) {
            return;
        }
        // A decorator of another type runs with its own settings, because only a ChunkPopulator
        // has these fields.
        if (this.populator instanceof ChunkPopulator) {
            this.applyTo((ChunkPopulator) this.populator);
        }
        this.populator.populate(world, random, tile, x, z);
    }

    public void applyTo(ChunkPopulator populator) {
        populator.treeRounds = pick(populator.treeRounds, this.newMaterial, this.baseCount, this.lastIndex);
        populator.cacheRounds = pick(populator.cacheRounds, this.leafMaterial, this.surfaceBlock, this.startIndex);
        populator.grassRounds = pick(populator.grassRounds, this.nullMaterial, this.depth);
        populator.clusterRounds = pick(populator.clusterRounds, this.caseMaterial);
        populator.flowerRounds = pick(populator.flowerRounds, this.shortMaterial);
        populator.patchRounds = pick(populator.patchRounds, this.fireMaterial);
        populator.mushroomRounds = pick(populator.mushroomRounds, this.floatMaterial);
        populator.pumpkinRounds = pick(populator.pumpkinRounds, this.thisMaterial);
        populator.reedRounds = pick(populator.reedRounds, this.glassMaterial);
        populator.dirtRounds = pick(populator.dirtRounds, this.catchMaterial);
        populator.waterRounds = pick(populator.waterRounds, this.elseMaterial, this.count);
        populator.gravelRounds = pick(populator.gravelRounds, this.wideFlag);
        // Any value above zero turns generateExtra on; zero or a negative value turns it off.
        if (this.transientFlag != UNSET) {
            populator.generateExtra = this.transientFlag > 0;
        }
    }

    // The first count that was set, else the decorator's own
    private static int pick(int current, int... counts) {
        for (int value : counts) {
            if (value != UNSET) {
                return value;
            }
        }
        return current;
    }
}
