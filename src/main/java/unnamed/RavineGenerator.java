package unnamed;

import java.util.Map;

// Structures of the rooms family
public final class RavineGenerator extends GridStructureGenerator {
    public RavineGenerator() {
    }

    public RavineGenerator(Map options) {
        super(options);
    }

    @Override
    public int getFamily() {
        return 1;
    }

    @Override
    public int getSalt() {
        return 2;
    }
}
