package unnamed;

import java.util.Map;

// Structures of the halls and corridors family
public final class MineshaftGenerator extends GridStructureGenerator {
    public MineshaftGenerator() {
    }

    public MineshaftGenerator(Map options) {
        super(options);
    }

    @Override
    public int getFamily() {
        return 0;
    }

    @Override
    public int getSalt() {
        return 1;
    }
}
