/*
 * A block made of Blocks.frozenMaterial that melts when block light is strong enough. On a random
 * tick it then drops its items and becomes meltBlock, or is only cleared in a flat provider.
 * Breaking it by hand records a stat and adds exhaustion. With silk touch and a tile entity, the
 * tile entity goes to handleTileEntity. Otherwise items drop, and flowingMeltBlock is left in its
 * place if the block below is solid or liquid.
 */
package unnamed;

import java.util.Random;

public final class PlantBlock5 extends NamedFeatureBlock {
    private static final String ERROR_STR = "";

    @Override
    public void randomTick(World world, int x, int y, int z, Random rand) {
        // The threshold falls as getLightBlocking() rises: with it at 0, block light 12 or more
        // melts the block and 11 does not.
        if (world.getLightFor(BlockTypes.blockLight, x, y, z) > 11 - getLightBlocking()) {
            if (world.provider.isFlat) {
                world.clearBlock(x, y, z);
            } else {
                dropItems(world, x, y, z,
                        world.getBlockMetadata(x, y, z), 0);

                world.setBlock(x, y, z, KeywordTokens.meltBlock);
            }
        }
    }

    @Override
    public int getMapColor() {
        return 0;
    }

    @Override
    public boolean shouldSideBeRendered(ChunkGenerator4 par1IBlockAccess, int par2, int par3, int par4,
            int par5) {
        // The side index reaches the superclass mirrored as 1 minus it, so side 0 is asked as 1
        // and side 1 as 0.
        return super.shouldSideBeRendered(par1IBlockAccess, par2, par3, par4,
                1 - par5);
    }

    @Override
    public int getDropCount(Random rand) {
        return 0;
    }

    @Override
    public void harvestBlock(World world, PlayerEntity3 entity, int x,
            int y, int z, int data) {
        entity.addStat(KeywordTables.forTable[BlockBase.getId(this)], 1);
        entity.addExhaustion(0.025F);

        if ((hasTileEntity())
                && (EnchantmentHelper.hasSilkTouch(entity))) {
            // Only a non-null stack from getTileEntity is handed on; a null result leaves nothing
            // dropped here.
            ItemStack4 ItemStack1 = getTileEntity(data);

            if (ItemStack1 != null) {
                handleTileEntity(world, x, y, z, ItemStack1);
            }
        } else {
            if (world.provider.isFlat) {
                world.clearBlock(x, y, z);
            } else {
                dropItems(world, x, y, z, data,
                        EnchantmentHelper.getFortuneLevel(entity));

                // The cell below decides whether liquid is left behind; with neither a solid nor a
                // liquid underneath, no flowingMeltBlock is placed.
                BlockSettings material = world.getBlock(x, y - 1, z)
                        .getMaterial();

                if ((material.isSolid())
                        || (material.isLiquid())) {
                    world.setBlock(x, y, z, KeywordTokens.flowingMeltBlock);
                }
            }
        }
    }

    public PlantBlock5() {
        super(NameKeys.decode(ERROR_STR), Blocks.frozenMaterial, false);

        slipperiness = 0.98F;
        setTicksRandomly(true);
        setConst(KeywordToken.BRITTLE);
    }

    @Override
    public int getLightOpacity() {
        return 1;
    }
}
