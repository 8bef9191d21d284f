/*
 * Places a waterlily block on water when the item is used. It traces the block the player is
 * looking at and checks that the player may mine and edit that block. Only if that block's
 * material is water with metadata 0, and the block above is air, does it set the block above and
 * use up one item. The item's tint comes from the waterlily's render color for the stack's damage
 * value.
 */
package unnamed;

/**
 * Item that places its block on top of a water source block when used.
 */
public final class CollisionHandler extends ColoredBlockItem {
    private static final String EMPTY = "";

    @Override
    public ItemStack4 onItemRightClick(ItemStack4 par1ItemStack, World par2World, PlayerEntity3 par3EntityPlayer) {
        RenderSettings movingobjectposition = this.getMovingObjectPositionFromPlayer(par2World, par3EntityPlayer, true);

        // A null trace means nothing was hit, so the stack comes back unchanged.
        if (movingobjectposition == null) {
            return par1ItemStack;
        } else {
            if (movingobjectposition.anchor == Anchor.ANCHORED) {
                int i = movingobjectposition.tileX;
                int j = movingobjectposition.tileY;
                int k = movingobjectposition.tileZ;

                if (!par2World.canMineBlock(par3EntityPlayer, i, j, k)) {
                    return par1ItemStack;
                }

                if (!par3EntityPlayer.canPlayerEdit(i, j, k, movingobjectposition.side, par1ItemStack)) {
                    return par1ItemStack;
                }

                if (par2World.getBlock(i, j, k).getMaterial() == BlockSettings.water) {
                    // Only metadata 0 passes; any other value leaves both the world and the stack
                    // untouched.
                    if (par2World.getBlockMetadata(i, j, k) == 0) {
                        if (par2World.isAirBlock(i, j + 1, k)) {
                            par2World.setBlock(i, j + 1, k, Blocks.waterlily);

                            // Creative players keep the stack; otherwise each placement takes
                            // exactly one item.
                            if (!par3EntityPlayer.abilities.creativeMode) {
                                --par1ItemStack.stackSize;
                            }
                        }
                    }
                }
            }

            // Every branch returns the same stack object; the decrement above changes it in place.
            return par1ItemStack;
        }
    }
    
    
    public CollisionHandler(BlockBase p1) {
        super(p1,false);
    }
    
    
    @Override
    public int getColor(ItemStack4 stack, int renderPass) {
        return Blocks.waterlily.getRenderColor(stack.getItemDamage());
    }
    
}
