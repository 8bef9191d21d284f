/*
 * Defines a block that is not an opaque cube, drops nothing, and gets a new ThrottledDownloadTask
 * tile entity whatever its metadata.
 */
package unnamed;

import java.util.Random;

// A cage block; it yields no item.
public class SpawnerBlock extends BlockBase implements BlockBehavior {

    public SpawnerBlock() {
        super(BlockSettings.nullMaterial);
    }

    @Override
    public TileEntityBase createTileEntity(World world, int meta) {
        return new ThrottledDownloadTask();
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
