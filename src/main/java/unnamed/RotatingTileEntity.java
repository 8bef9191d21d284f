/*
 * Each server tick it checks the world time, and on every twentieth tick it asks its block, if
 * that is a RotatingBlock, to update.
 */
package unnamed;

// The tile entity of RotatingBlock: once a second it lets the block recompute its output from the daylight.
public final class RotatingTileEntity extends TileEntityBase {

    @Override
    public void updateEntity() {
        // Skipped with no world and on the remote side. It runs when the total world time is 40 or
        // 60 but not 41.
        if (this.world != null && !this.world.isRemote && this.world.getTotalWorldTime() % 20L == 0L) {
            BlockBase block = this.getBlockState();
            // Any other block now at this position gets no call, so a replaced block is left
            // alone.
            if (block instanceof RotatingBlock) {
                ((RotatingBlock) block).updateAnimation(this.world, this.x, this.y, this.z);
            }
        }
    }
}
