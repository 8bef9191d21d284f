/*
 * A grid structure generator for the schematic rooms, with its own spawn list and a test of
 * whether a block lies in one of its pieces.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Structures of the schematic rooms family
public final class PlantDecorator extends GridStructureGenerator {
    // Monsters that spawn inside these structures instead of the biome's; no kinds are known yet
    public final List spawnList = new ArrayList();

    public PlantDecorator() {
        super(2, 3);
    }

    public PlantDecorator(Map options) {
        super(2, 3, options);
    }

    // Whether the block lies inside a piece of one of these structures
    public boolean isInCave(int x, int y, int z) {
        // Forwards to the generator's hasChunkAt.
        return this.hasChunkAt(x, y, z);
    }

    public List getSpawnList() {
        return this.spawnList;
    }
}
