/*
 * A floor layer one sixteenth of a block tall that needs a non-air block beneath it: placement
 * checks the block below, and a neighbour change that leaves air below drops the carpet as an item
 * and removes it. Its metadata becomes the dropped item's damage value.
 */
package unnamed;

// A thin coloured layer on the block below.
public class CarpetBlock extends BlockBase {

    public CarpetBlock() {
        super(BlockSettings.shortMaterial);
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.0625F, 1.0F);
        this.setConst(KeywordToken.DO_KEYWORD);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public int damageDropped(int meta) {
        return meta;
    }

    @Override
    public boolean canPlaceBlockAt(World world, int x, int y, int z) {
        return !world.isAirBlock(x, y - 1, z);
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase neighbor) {
        // Only a world whose isRemote is false drops and removes the carpet.
        if (!world.isRemote && world.isAirBlock(x, y - 1, z)) {
            // The metadata is read before the block is cleared, so the drop keeps it as its damage
            // value.
            this.dropBlockAsItem(world, x, y, z, world.getMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
        }
    }
}
