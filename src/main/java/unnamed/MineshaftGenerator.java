/*
 * Only forwards 0 and 1, plus any options map, to GridStructureGenerator.
 */
package unnamed;

import java.util.Map;

// Structures of the halls and corridors family
public final class MineshaftGenerator extends GridStructureGenerator {
    public MineshaftGenerator() {
        super(0, 1);
    }

    public MineshaftGenerator(Map options) {
        super(0, 1, options);
    }
}
