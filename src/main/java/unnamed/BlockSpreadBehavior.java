/*
 * Places this item's block variant and can merge it with a matching half block of the same variant
 * into one full block. A click first tests the clicked block, then the neighbour on the clicked
 * face, and only if neither matches does it fall through to the parent's placement. canPlaceAt
 * runs the same two tests without changing the world. Block metadata keeps the variant in its low
 * three bits and a half flag in bit 8, and the variant is compared with the stack's damage value.
 */
package unnamed;

public final class BlockSpreadBehavior extends DelegatingTile
{

	/**
	 * target is the half block that can be merged, state is the block set in its place, and
	 * bypassed turns merging off so every use goes straight to the parent.
	 */
	public BlockSpreadBehavior(BlockBase blockId, BlockBase target, BlockBase state, boolean bypassed)
	{
		super(blockId);
		this.target = target;
		this.state = state;
		this.bypassed = bypassed;
		// With no max damage and subtypes on, the damage value works as the variant, and
		// getMetadata passes it on unchanged as the placed metadata.
		setMaxDamage(0);
		setHasSubtypes(true);
	}

	@Override
	public int getMetadata(int damage)
	{
		return damage;
	}
	
	@Override
	public boolean onItemUse(ItemStack4 stack, PlayerEntity3 player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
		if (bypassed)
			return super.onItemUse(stack, player, world, x, y, z, side, hitX, hitY, hitZ);
		
		if (stack.stackSize == 0)
			return false;

		// The edit check is made on the clicked position before either merge is tried.
		if (!player.canEdit(x, y, z, side, stack))
			return false;
	
        BlockBase var11 = world.getBlock(x, y, z);
        int var12 = world.getBlockMetadata(x, y, z);
        // For metadata 11 the variant is 11 & 7 = 3 and the half flag (11 & 8) is set, so only a
        // click on side 0 with a damage-3 stack merges it.
        int var13 = var12 & 7;
        boolean var14 = (var12 & 8) != 0;

        // Clicking the matching face of a half of the same kind turns it into the combined block
        if ((side == 1 && !var14 || side == 0 && var14) && var11 == target && var13 == stack.getItemDamage())
        {
            // The merged block is set only if the world reports its collision box clear.
            if (world.isAreaClear(state.getCollisionBox(world, x, y, z)))
            {
                // The item is used up only if setBlock actually changed the block.
                if (world.setBlock(x, y, z, state, var13, 3))
                {
                    // The sound plays at the block centre, with volume averaged with 1 and pitch
                    // scaled by 0.8, so volume 0.6 and pitch 1.0 give 0.8 and 0.8.
                    world.playSound((float)x + 0.5F, (float)y + 0.5F, (float)z + 0.5F, state.stepSound.getPlaceSound(), (state.stepSound.getVolume() + 1.0F) / 2.0F, state.stepSound.getPitch() * 0.8F);
                    stack.stackSize --;
                }
            }
            
            // True is returned even when the area was blocked, so a matching click never falls
            // through to normal placement.
            return true;
        }
        else
        {
        	// The clicked block is not a merge candidate, so the neighbour on that face is tried
        	// before normal placement.
        	if (spreadInDirection(stack, player, world, x, y, z, side))
        		return true;
            return super.onItemUse(stack, player, world, x, y, z, side, hitX, hitY, hitZ);
        }
	}
	
	
	@Override
	public String getUnlocalizedName(ItemStack4 stack)
	{
		// A ConnectableBlock target names each variant by the stack's damage, and any other target
		// uses the parent's name.
		return this.target instanceof ConnectableBlock ? ((ConnectableBlock) this.target).getStateName(stack.getItemDamage()) : super.getUnlocalizedName(stack);
	}
	
	private boolean spreadInDirection(ItemStack4 itemStack, PlayerEntity3 player, World world, int var0, int var1, int var2, int var3)
	{
        // Sides 0 to 5 step the position by -y, +y, -z, +z, -x and +x, so side 4 at (10, 64, 3)
        // checks (9, 64, 3).
        if (var3 == 0)
        {
            --var1;
        }

        if (var3 == 1)
        {
            ++var1;
        }

        if (var3 == 2)
        {
            --var2;
        }

        if (var3 == 3)
        {
            ++var2;
        }

        if (var3 == 4)
        {
            --var0;
        }

        if (var3 == 5)
        {
            ++var0;
        }
		
        BlockBase var11 = world.getBlock(var0, var1, var2);
        int var12 = world.getBlockMetadata(var0, var1, var2);
        // Only the variant is compared here and the half flag is ignored, so the neighbour merges
        // from any face.
        int var13 = var12 & 7;
        
        if (var11 == target && var13 == itemStack.getItemDamage())
        {
            if (world.isAreaClear(state.getCollisionBox(world, var0, var1, var2)))
            {
                if (world.setBlock(var0, var1, var2, state, var13, 3))
                {
                    world.playSound((float)var0 + 0.5F, (float)var1 + 0.5F, (float)var2 + 0.5F, state.stepSound.getPlaceSound(), (state.stepSound.getVolume() + 1.0F) / 2.0F, state.stepSound.getPitch() * 0.8F);
                    itemStack.stackSize --;
                }
            }
            
            // As in onItemUse, true means the click was handled even if nothing was placed.
            return true;
        }
        else 
        {
        	return false;
        }
	}
	
	@Override
	public boolean canPlaceAt(World world, int var1, int var2, int var3, int var4, PlayerEntity3 player, ItemStack4 stack)
	{
        // The original coordinates are saved because the neighbour step below changes var1 to
        // var3, and the parent check must still see the clicked position.
        int startX = var1;
        int startY = var2;
        int startZ = var3;
        BlockBase var11 = world.getBlock(var1, var2, var3);
        int var12 = world.getBlockMetadata(var1, var2, var3);
        int var13 = var12 & 7;
        boolean var14 = (var12 & 8) != 0;

        // This is the same merge test as onItemUse, but nothing is placed.
        if ((var4 == 1 && !var14 || var4 == 0 && var14) && var11 == target && var13 == stack.getItemDamage())
        {
            return true;
        }
        
        if (var4 == 0)
        {
            --var2;
        }

        if (var4 == 1)
        {
            ++var2;
        }

        if (var4 == 2)
        {
            --var3;
        }

        if (var4 == 3)
        {
            ++var3;
        }

        if (var4 == 4)
        {
            --var1;
        }

        if (var4 == 5)
        {
            ++var1;
        }
		
        BlockBase var15 = world.getBlock(var1, var2, var3);
        int var16 = world.getBlockMetadata(var1, var2, var3) & 7;
        
        if (var15 == target && var16 == stack.getItemDamage())
        {
            return true;
        }
        
		return super.canPlaceAt(world, startX, startY, startZ, var4, player, stack);
	}
	
	@Override
	public Icon getIcon(int id)
	{
		// The icon comes from the block bound to this item, asked for face 2 with the damage value
		// as metadata.
		return BlockBase.fromItem(this).getIcon(2, id);
	}
	
	private static final String emptyText = "";
	private final boolean bypassed;
	private final BlockBase state;
	private final BlockBase target;
}
