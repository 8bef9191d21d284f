/*
 * An item that places a two-block-tall block above a clicked block, using one of two block types.
 * onItemUse checks the clicked face, both target cells and the block type's own placement rule. It
 * then derives a facing from the player's yaw and hands off to placeBridgeSegment, which writes
 * both blocks and notifies neighbours. One item is consumed per successful placement.
 */
package unnamed;

public final class BridgeGenerator extends Item
{

    private static final String emptyText = "";
    private BlockSettings material;

    /**
     * Direction 0 to 3 becomes a unit step along z or x. The lower block stores the direction as
     * its metadata, and the upper block stores 8 plus a one-bit side flag.
     */
    public static void placeBridgeSegment(World world, int x, int y, int z, int direction, BlockBase type)
    {
        int dx = 0;
        int dz = 0;
        if (direction == 0)
        {
            dz = 1;
        }
        if (direction == 1)
        {
            dx = -1;
        }
        if (direction == 2)
        {
            dz = -1;
        }
        if (direction == 3)
        {
            dx = 1;
        }
        // number of solid blocks (lower and upper) on each side
        int leftSupport = (world.getBlock(x - dx, y, z - dz).isSolid() ? 1 : 0) + (world.getBlock(x - dx, y + 1, z - dz).isSolid() ? 1 : 0);
        int rightSupport = (world.getBlock(x + dx, y, z + dz).isSolid() ? 1 : 0) + (world.getBlock(x + dx, y + 1, z + dz).isSolid() ? 1 : 0);
        boolean leftTouch = world.getBlock(x - dx, y, z - dz) == type || world.getBlock(x - dx, y + 1, z - dz) == type;
        boolean rightTouch = world.getBlock(x + dx, y, z + dz) == type || world.getBlock(x + dx, y + 1, z + dz) == type;
        // The flag is set if only the minus-side neighbour is the same block type. Otherwise it
        // follows whichever side has more solid blocks, and a tie leaves it clear. Example: an
        // empty minus side and a plus side solid in both rows give 0 against 2, so the flag is 1.
        boolean topSlab = false;
        if (leftTouch && !rightTouch)
        {
            topSlab = true;
        }
        else if (rightSupport > leftSupport)
        {
            topSlab = true;
        }
        // Both blocks are written before any neighbour is notified.
        world.setBlockWithFlags(x, y, z, type, direction, 2);
        world.setBlockWithFlags(x, y + 1, z, type, 8 | (topSlab ? 1 : 0), 2);
        world.notifyNeighbors(x, y, z, type);
        world.notifyNeighbors(x, y + 1, z, type);
    }

    public BridgeGenerator(BlockSettings material)
    {
        super();
        this.material = material;
        stackSize = 1;
        setCreativeTab(KeywordToken.TRY_KEYWORD);
    }

    @Override
    public boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World world, int x, int y, int z, int side, float subX, float subY, float subZ)
    {
        // Only face 1 places anything; y++ then moves the target to the cell above the clicked
        // block.
        if (side != 1)
        {
            return false;
        }
        else
        {
            y++;
            // Any material other than BlockSettings.sourceMaterial gives tokId.
            BlockBase type = material == BlockSettings.sourceMaterial ? KeywordTokens.tokPB : KeywordTokens.tokId;
            // Both cells must pass the player's placement check, and the lower cell the block
            // type's rule, before anything is written.
            if (player.canPlaceBlockAt(x, y, z, side, stack))
            {
                if (player.canPlaceBlockAt(x, y + 1, z, side, stack))
                {
                    if (!type.canPlaceAt(world, x, y, z))
                    {
                        return false;
                    }
                    else
                    {
                        // facing derived from the player's yaw, in quarter turns
                        int direction = MathHelper.floor((double)((player.rotationYaw + 180F) * 4F / 360F) - 0.5D) & 3;
                        // Example: yaw 0 gives 180 * 4 / 360 = 2, minus 0.5 is 1.5, floored to 1,
                        // so direction 1 and a step of -1 on x. The & 3 wraps negative yaws, so
                        // yaw -180 gives floor(-0.5) = -1, masked to 3.
                        placeBridgeSegment(world, x, y, z, direction, type);
                        stack.stackSize--;
                        return true;
                    }
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
    }
}
