/*
 * An item-use handler that adds one layer to an existing LAYER_BLOCK instead of placing a new
 * block, and otherwise uses the inherited placement. An empty stack or a refused placement check
 * returns false first.
 */
package unnamed;

public final class PlaceBlockAction extends ListWidget
{
	private static final String EMPTY = "";

	public final boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World world, int x, int y, int z, int side, 
									float hitX, float hitY, float hitZ)
	{
        if (stack.stackSize == 0)
        {
            return false;
        }
        else if (!player.canPlaceBlockAt(x, y, z, side, stack))
        {
            return false;
        }
        else
        {
            int meta;
            int layers;

            // the low three metadata bits count the layers; add one more while below the maximum
            if (world.getBlockId(x, y, z) == BlockIds.LAYER_BLOCK && (layers = (meta = world.getBlockMetadata(x, y, z)) & 7) <= 6 && world.isUnobstructed(this.delegate.getBoundingBox(world, x, y, z)) && world.setBlockMetadata(x, y, z, (layers + 1) | (meta & ~7), 2))
            {
                // The sound plays at the block centre, with volume averaged toward 1 and pitch at
                // 80 percent; for example, pitch 1.0 gives 0.8.
                world.playSound((float)x + 0.5F, (float)y + 0.5F, (float)z + 0.5F, this.delegate.material.getSoundName(), (this.delegate.material.getVolume() + 1.0F) / 2.0F, this.delegate.material.getPitch() * 0.8F);
                // An item is consumed only when the metadata write succeeded.
                --stack.stackSize;
                return true;
            }
            else
            {
                return super.onItemUse(stack, player, world, x, y, z, side, hitX, hitY, hitZ);
            }
        }
	}

	public PlaceBlockAction(BlockBase block, BlockBase delegate)
	{
		super(block, delegate);
	}
}
