/*
 * A block of forMaterial that owns a tile entity. A use on the server side opens the brewing
 * screen for the tile entity at that spot, and a neighbor change drops its contents before the
 * base handling runs.
 */
package unnamed;

// A brewing stand; its tile entity holds the ingredient and the bottles.
public class BrewingStandBlock extends AbstractSolidTile {

    public BrewingStandBlock() {
        super(BlockSettings.forMaterial);
    }

    @Override
    public TileEntityBase createTileEntity(World world, int meta) {
        return new HopperBlockEntity();
    }

    @Override
    public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
        TileEntityBase entity = world.getTileEntity(x, y, z);
        // The screen opens only when not remote and only if the tile entity at the spot is a
        // HopperBlockEntity; the method returns true either way, so the use counts as handled on
        // both sides.
        if (!world.isRemote && entity instanceof HopperBlockEntity) {
            player.openBrewingStandScreen((HopperBlockEntity) entity);
        }
        return true;
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase block, int meta) {
        // Contents are dropped before super runs, so the base handling sees the emptied block.
        this.dropContents(world, x, y, z);
        super.onNeighborChange(world, x, y, z, block, meta);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }
}
