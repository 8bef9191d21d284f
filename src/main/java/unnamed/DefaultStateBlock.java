/*
 * Block variant that always drops exactly one Blocks.droppedBlock item and shows stone colour on
 * maps, whatever its metadata.
 */
package unnamed;

import java.util.Random;

public final class DefaultStateBlock extends BlockVariant {

    @Override
    public Item getItemDropped(final int meta, final Random random, final int fortune) {
        return Item.of(Blocks.droppedBlock);
    }

    @Override
    public int getDropCount(final Random random) {
        return 1;
    }

    @Override
    public MapColor getMapColor(final int meta) {
        return MapColor.STONE;
    }
   
}
