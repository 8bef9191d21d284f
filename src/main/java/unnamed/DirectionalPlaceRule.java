/*
 * Item that places a two-part DirectionalBlock in the space above a clicked top face, facing the
 * way the player looks. Both spaces must be placeable, empty and supported below; the first part
 * stores the facing as metadata and the second, one column over, stores the facing plus 8.
 */
package unnamed;

public final class DirectionalPlaceRule extends Item
{
    public DirectionalPlaceRule()
    {
        setCreativeTab(KeywordToken.BLOCKS);
    }

    @Override
    public boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        if (world.isRemote)
        {
            return true;
        }

        if (side != 1)
        {
            return false;
        }
        else
        {
            y = y + 1;

            DirectionalBlock m = (DirectionalBlock) BlockRegistry.tokRLower;
            // Yaw is split into quarter turns, rounded to nearest and masked to 0..3, so 90 gives
            // floor(1.5)=1 and -90 gives floor(-0.5)=-1, which &3 turns into 3.
            int pos = MathUtil.floor(player.rotationYaw * 4.0F / 360.0F + 0.5) & 3;

            int xOff = pos == 0 ? 1 : 0;
            int zOff = pos == 1 ? -1 : 0;
            xOff = pos == 2 ? -1 : xOff;
            zOff = pos == 3 ? 1 : zOff;

            // The offsets are applied swapped, so the second part sits at z+1 for facing 0, x-1
            // for 1, z-1 for 2 and x+1 for 3.
            if (player.canPlaceBlockAt(x, y, z, side, stack) && player.canPlaceBlockAt(x + zOff, y, z + xOff, side, stack))
            {
                if (world.isAirAt(x, y, z) && world.isAirAt(x + zOff, y, z + xOff))
                {
                    if (World.canSupport(world, x, y - 1, z) && World.canSupport(world, x + zOff, y - 1, z + xOff))
                    {
                        world.setBlockWithMeta(x, y, z, m, pos, 3);

                        // The second part is written only if the first one took.
                        if (world.getBlock(x, y, z) == m)
                        {
                            world.setBlockWithMeta(x + zOff, y, z + xOff, m, pos + 8, 3);
                        }

                        stack.stackSize--;
                        return true;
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
            else
            {
                return false;
            }
        }
    }
}
