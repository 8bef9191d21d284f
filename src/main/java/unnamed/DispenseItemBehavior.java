package unnamed;

/**
 * An item that borrows the dispenser item's icon. Right-clicking an anchored, modifiable position
 * that holds air uses up one of these and hands back a dispenser item.
 */
public final class DispenseItemBehavior extends Item {
	public DispenseItemBehavior() {
		setCreativeTab(KeywordToken.LONG_KEYWORD);
	}
	
	@Override
	public void registerIcons(Resolver area) {
	}
	
	@Override
	public Icon getIcon(int slot) {
		return Items.DISPENSER_ITEM.getIcon(0);
	}
	
	@Override
	public ItemStack4 onItemRightClick(ItemStack4 item, World world, PlayerEntity3 player) {
		// A null result means nothing was targeted, so the stack is returned untouched.
		RenderSettings settings = findSettings(world, player, true);
		if (settings == null)
			return item;
		if (settings.anchor == Anchor.ANCHORED) {
			int x = settings.tileX;
			int y = settings.tileY;
			int z = settings.tileZ;
			if (!world.canPlayerModify(player, x, y, z))
				return item;
			if (!player.canEditBlock(x, y, z, settings.side, item))
				return item;
			if (world.getBlockAt(x, y, z).getBlockType() == Blocks.AIR) {
				// When the last one is used, the returned stack becomes a fresh dispenser item.
				// Otherwise one dispenser item is given to the player and the shrunken stack is
				// kept.
				item.stackSize--;
				if (item.stackSize <= 0)
					return new ItemStack4(Items.DISPENSER_ITEM);
				player.giveStack(new ItemStack4(Items.DISPENSER_ITEM, 1, 0), false);
			}
		}
		return item;
	}
}
