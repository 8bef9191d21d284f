/*
 * Item that, used on the top face of a block of the source type with air above it, places the
 * target block in that air space and consumes one item.
 */
package unnamed;

public final class DoubleBlockRule extends SpawnChanceBehavior
{
    private BlockBase targetTile;
    private BlockBase sourceTile;

    public DoubleBlockRule(int itemId, float hardness, BlockBase targetTile, BlockBase sourceTile)
    {
        super(itemId, hardness, false);
        this.targetTile = targetTile;
        this.sourceTile = sourceTile;
    }

    @Override
    public boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        if (side != 1)
        {
            return false;
        }

        // Both the clicked position and the one above must pass the player's placement check
        // before the block types are tested.
        if (player.canPlaceBlockAt(x, y, z, side, stack) && player.canPlaceBlockAt(x, y + 1, z, side, stack))
        {
            if (world.getBlock(x, y, z) != sourceTile || !world.isAirAt(x, y + 1, z))
            {
                return false;
            }

            world.setBlock(x, y + 1, z, targetTile);
            stack.stackSize--;
            return true;
        }
        else
        {
            return false;
        }
    }
}
