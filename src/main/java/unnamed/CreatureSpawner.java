package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

// Structures of the rooms family in the nether
public final class CreatureSpawner extends GridStructureGenerator {
    // Monsters that spawn inside these structures instead of the biome's; no kinds are known yet
    public final List spawnList = new ArrayList();

    /**
     * Both constructors pass the same two fixed arguments to GridStructureGenerator; the second
     * also hands on the options map. isSwampHut and isOceanMonument forward to hasChunkAt and
     * hasColumnAt. carve and populate forward to the two decorate overloads.
     */
    public CreatureSpawner() {
        super(1, 4);
    }

    public CreatureSpawner(Map options) {
        super(1, 4, options);
    }

    // Whether the block lies inside a piece of one of these structures
    public boolean isSwampHut(int x, int y, int z) {
        return this.hasChunkAt(x, y, z);
    }

    // Whether the block's column lies within the area of one of these structures
    public boolean isOceanMonument(int x, int y, int z) {
        return this.hasColumnAt(x, y, z);
    }

    /**
     * Returns the live list rather than a copy, so callers that add to it change what every caller
     * sees.
     */
    public List getSwampHutCreatures() {
        return this.spawnList;
    }

    public void carve(ChunkProvider provider, World world, int chunkX, int chunkZ, BlockBase[] blocks) {
        this.decorate(provider, world, chunkX, chunkZ, blocks);
    }

    public boolean populate(World world, Random random, int chunkX, int chunkZ) {
        return this.decorate(world, random, chunkX, chunkZ);
    }
}
