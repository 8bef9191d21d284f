/*
 * Keeps a liquid still, with random ticking off. After the parent's neighbour handling, it swaps
 * in the block whose id is one below what getShapeOf gives for this one, keeping the same
 * metadata. It then schedules that block's tick so it spreads.
 */
package unnamed;

// A fluid at rest; a change beside it turns it back into the flowing fluid registered just before it.
public class StillFluidBlock extends LiquidBlock {

    public StillFluidBlock(BlockSettings settings) {
        super(settings);
        this.randomlyTicking = false;
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase neighbor) {
        super.onNeighborChange(world, x, y, z, neighbor);
        // Skips the swap where the parent's handling already replaced this block.
        if (world.getBlock(x, y, z) == this) {
            this.startFlowing(world, x, y, z);
        }
    }

    private void startFlowing(World world, int x, int y, int z) {
        BlockBase flowing = BlockBase.fromId(BlockBase.getShapeOf(this) - 1);
        int meta = world.getMetadata(x, y, z);
        world.setBlockState(x, y, z, flowing, meta, 2);
        world.scheduleUpdate(x, y, z, flowing, flowing.getTickRate());
    }
}
