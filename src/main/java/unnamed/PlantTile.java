/*
 * Block with two variants chosen by isFlowing that switches between tokD and tokGB depending on
 * whether its position is powered, and acts only when world.remote is false. The non-flowing
 * variant becomes tokGB once it is powered, which is checked when the block is added and when a
 * neighbor changes. The flowing variant schedules a tick with delay 4 when it is unpowered. A
 * random tick while unpowered turns the flowing variant into tokD. Both variants give tokD as
 * their item stack, drop and pick item.
 */
package unnamed;

import java.util.Random;

public final class PlantTile extends BlockBase {
    private static final String emptyString = "";
    private final boolean isFlowing;

    @Override
    public final ItemStack4 getItemStack(int data) {
        return new ItemStack4(KeywordTokens.tokD);
    }

    @Override
    public final void onBlockAdded(World world, int x, int y, int z) {
        if (!world.remote) {
            if (this.isFlowing && !world.isBlockPowered(x, y, z)) {
                // The early return skips the second check, which could not match anyway because
                // that check needs a non-flowing block.
                world.scheduleTick(x, y, z, this, 4);
                return;
            }

            if (!this.isFlowing && world.isBlockPowered(x, y, z)) {
                world.setBlock(x, y, z, KeywordTokens.tokGB, 0, 2);
            }
        }

    }

    @Override
    public final void randomTick(World world, int x, int y, int z, Random random) {
        if (!world.remote && this.isFlowing && !world.isBlockPowered(x, y, z)) {
            world.setBlock(x, y, z, KeywordTokens.tokD, 0, 2);
        }

    }

    @Override
    public final Item getItemDropped(int meta, Random random, int fortune) {
        return Item.getItemFromBlock(KeywordTokens.tokD);
    }

    @Override
    public final Item getDropItem(World world, int x, int y, int z) {
        return Item.getItemFromBlock(KeywordTokens.tokD);
    }

    public PlantTile(boolean flowing) {
        super(BlockSettings.PLANT);
        this.isFlowing = flowing;
        if (flowing) {
            this.setPackage(1.0F);
        }

    }

    @Override
    public final void onNeighborChange(World world, int x, int y, int z, BlockBase sourceBlock) {
        if (!world.remote) {
            if (this.isFlowing && !world.isBlockPowered(x, y, z)) {
                world.scheduleTick(x, y, z, this, 4);
                return;
            }

            if (!this.isFlowing && world.isBlockPowered(x, y, z)) {
                world.setBlock(x, y, z, KeywordTokens.tokGB, 0, 2);
            }
        }

    }
}
