package unnamed;

import java.util.Random;

// A cage block; it yields no item.
public class SpawnerBlock extends BlockBase {

    public SpawnerBlock() {
        super(BlockSettings.nullMaterial);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public int getDropCount(Random random) {
        return 0;
    }
}
