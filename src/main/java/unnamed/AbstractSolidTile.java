/*
 * Base block that hands block events to the tile entity at its own position, removes that tile
 * entity whenever a neighbor changes, and can drop every non-null stack of a GameView tile entity.
 * It turns random ticking on in its constructor, and subclasses supply the rest of the BlockBase
 * behavior.
 */
package unnamed;

public abstract class AbstractSolidTile extends BlockBase implements BlockBehavior {
    private static final String EMPTY_STRING = "";

    @Override
    public boolean onBlockEventReceived(final World world, final int x, final int y, final int z, final int eventId, final int eventParam) {
        // The parent handler runs first and its result is ignored. The answer comes from the tile
        // entity at this position, or is false when there is none.
        super.onBlockEventReceived(world, x, y, z, eventId, eventParam);
        final TileEntityBase blockEntity = world.getTileEntity(x, y, z);
        if (blockEntity != null) {
            return blockEntity.receiveBlockEvent(eventId, eventParam);
        }
        return false;
    }

    @Override
    public void onBlockAdded(final World world, final int x, final int y, final int z) {
        super.onBlockAdded(world, x, y, z);
    }

    @Override
    public void onNeighborChange(final World world, final int x, final int y, final int z, final BlockBase neighbor, final int meta) {
        super.onNeighborChange(world, x, y, z, neighbor, meta);
        // This runs after the parent handler, so any tile entity at this position is removed on
        // every neighbor change.
        world.removeTileEntityAt(x, y, z);
    }

    // Drops what the container here holds, before its tile entity goes with the block
    protected void dropContents(World world, int x, int y, int z) {
        TileEntityBase entity = world.getTileEntity(x, y, z);
        if (entity instanceof GameView) {
            GameView inventory = (GameView) entity;
            // Covers slots 0 to getSize()-1 and skips null slots, so an inventory of size zero
            // drops nothing.
            for (int slot = 0; slot < inventory.getSize(); ++slot) {
                ItemStack4 stack = inventory.getStackInSlot(slot);
                if (stack != null) {
                    this.dropStack(world, x, y, z, stack);
                }
            }
        }
    }

    public AbstractSolidTile(BlockSettings settings) {
        super(settings);
        randomlyTicking = true;
    }
}
