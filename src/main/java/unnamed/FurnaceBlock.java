/*
 * Handles a furnace block. Placing it sets its facing metadata, and using it opens the furnace
 * screen on the non-remote side. Losing it drops its contents. setBurningState replaces the block
 * with the lit or unlit instance and reattaches the same tile entity. Both instances register
 * themselves in static fields, so setBurningState does nothing until the matching instance has
 * been constructed.
 */
package unnamed;

// A furnace, lit or unlit; the two blocks swap while the furnace burns, keeping its tile entity.
public class FurnaceBlock extends AbstractSolidTile {

    /**
     * Filled by the constructor; a later instance of the same kind replaces the earlier one.
     */
    private static FurnaceBlock litFurnace;
    private static FurnaceBlock unlitFurnace;
    public final boolean lit;

    public FurnaceBlock(boolean lit) {
        super(BlockSettings.nullMaterial);
        this.lit = lit;
        if (lit) {
            litFurnace = this;
        } else {
            unlitFurnace = this;
        }
    }

    @Override
    public TileEntityBase createTileEntity(World world, int meta) {
        return new FurnaceBlockEntity();
    }

    @Override
    public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
        TileEntityBase entity = world.getTileEntity(x, y, z);
        if (!world.isRemote && entity instanceof FurnaceBlockEntity) {
            player.openFurnaceScreen((FurnaceBlockEntity) entity);
        }
        // Returns true even when nothing was opened, including on the remote side.
        return true;
    }

    // A furnace that only turns lit or unlit (setBurningState) keeps its contents.
    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase block, int meta) {
        // Checks the block now at this furnace's own position, not the neighbour's.
        if (!(world.getBlock(x, y, z) instanceof FurnaceBlock)) {
            this.dropContents(world, x, y, z);
        }
        super.onNeighborChange(world, x, y, z, block, meta);
    }

    @Override
    public Item getItemDropped(int meta, java.util.Random random, int fortune) {
        // A lit furnace drops the unlit furnace's item; this block's own item is used only when no
        // unlit instance exists.
        return Item.getItemFromBlock(unlitFurnace != null ? unlitFurnace : this);
    }

    @Override
    public void onBlockPlacedBy(World world, int x, int y, int z, Mob placer, ItemStack4 stack) {
        // Turns yaw into one of four facings: 0 degrees gives floor(2.5) = 2, 90 gives 3, 180
        // gives 4 & 3 = 0, and -90 gives 1.
        int facing = MathHelper.floor_double(placer.rotationYaw * 4.0F / 360.0F + 2.5D) & 3;
        world.setMetadata(x, y, z, facing, 2);
    }

    public static void setBurningState(boolean burning, World world, int x, int y, int z) {
        FurnaceBlock target = burning ? litFurnace : unlitFurnace;
        if (target == null) {
            return;
        }
        // Metadata and tile entity are read before setBlock, so the facing and the same furnace
        // state can be restored on the new block.
        int meta = world.getMetadata(x, y, z);
        TileEntityBase entity = world.getTileEntity(x, y, z);
        world.setBlock(x, y, z, target, meta, 3);
        if (entity != null) {
            entity.validate();
            world.setTileEntity(x, y, z, entity);
        }
    }
}
