/*
 * Both constructors pass the same fixed pair 1, 2 to GridStructureGenerator. The second also
 * forwards an options map.
 */
package unnamed;

import java.util.Map;

// Structures of the rooms family
public final class RavineGenerator extends GridStructureGenerator {
    public RavineGenerator() {
        super(1, 2);
    }

    public RavineGenerator(Map options) {
        super(1, 2, options);
    }
}
