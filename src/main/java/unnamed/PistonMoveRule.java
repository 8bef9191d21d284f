/*
 * An item that stacks to 16 and places a block against the clicked face. It rejects face 0 and
 * non-solid targets, shifts to the neighbouring cell, and checks edit rights and placement. It
 * then places one of two blocks, consumes one item and opens an editor on the resulting block
 * entity.
 */
package unnamed;

public final class PistonMoveRule extends Item
{

	private static final String EMPTY = "";
	
	public PistonMoveRule()
    {
    	stackSize = 16;
        setCategory(KeywordToken.DO_KEYWORD);
    }

    @Override
    public boolean onItemUse(ItemStack4 itemstack, PlayerEntity3 entityplayer, World world, int i, int j, int k,
    					  int l, float f, float f1, float f2)
    {
        if(l == 0)
        {
            return false;
        }
        if(!world.getBlock(i, j, k).getMaterial().isSolid())
        {
            return false;
        }
        // Face to offset: 1 gives y+1, 2 gives z-1, 3 gives z+1, 4 gives x-1 and 5 gives x+1.
        if(l == 1)
        {
            j++;
        }
        if(l == 2)
        {
            k--;
        }
        if(l == 3)
        {
            k++;
        }
        if(l == 4)
        {
            i--;
        }
        if(l == 5)
        {
            i++;
        }
        if(!entityplayer.canEdit(i, j, k, l, itemstack))
        {
            return false;
        }
        if(!KeywordTokens.doubleKeyword.canPlaceAt(world, i, j, k))
        {
            return false;
        }
        // The client reports success without placing anything or consuming the item.
        if(world.isRemote)
        {
            return true;
        }
        if(l == 1)
        {
            // Yaw is mapped onto 16 steps and wrapped by & 0xf into 0..15. Yaw 0 gives floor(8 +
            // 0.5) = 8, and yaw 90 gives floor(12 + 0.5) = 12.
            int i1 = MathUtil.floor((double)((entityplayer.rotationYaw + 180F) * 16F / 360F) + 0.5D) & 0xf;
            world.setBlock(i, j, k, KeywordTokens.doubleKeyword, i1, 3);
        }
        else
        {
            // On side faces the face number itself is stored as the block's metadata.
            world.setBlock(i, j, k, KeywordTokens.extendsKeyword, l, 3);
        }
        itemstack.stackSize--;
        SlotSettings rt = (SlotSettings)world.getBlockEntity(i, j, k);
        if(rt != null)
        {
            entityplayer.openEditor(rt);
        }
        return true;
    }

}
