/*
 * Backs a crafting view tied to one block position. Slot 0 shows the computed result, 1-9 the 3x3
 * grid, 10-36 the player's main inventory and 37-45 the hotbar. Each grid change recomputes the
 * result through the rule table, and the constructor runs that once so the output is filled on
 * open. Closing on a non-remote world drops every grid item at the player, and shift-clicks move
 * stacks between these index ranges.
 */
package unnamed;

/**
 * 
 * Container for a 3x3 crafting grid with a result slot.
 *
 */
public final class DispenserContainer extends Container {
	private World inventory;
	public CachedSlotArray slots = new CachedSlotArray(this, 3, 3);
	private int posX, posY, posZ;
	public GameView sender = new ResultInventory();

	public DispenserContainer(final PlayerInventory playerInv,
			final World level, final int x, final int y, final int z) {
		inventory = level;
		posX = x;
		posY = y;
		posZ = z;
		// Added first so it gets index 0, the index getSlotStackShift treats as the output.
		addSlotToContainer(new FurnaceStyleSlotContainer(playerInv.player,
				slots, sender, 0, 124, 35));

		int row;
		for (row = 0; row < 3; ++row) {
			int column;
			for (column = 0; column < 3; ++column) {
				// Grid index column + row * 3 runs row by row; e.g. row 1, column 2 is index 5,
				// drawn at (66, 35).
				addSlotToContainer(new SlotHolder(slots, column + row * 3, 30
						+ column * 18, 17 + row * 18));
			}
		}
		for (row = 0; row < 3; ++row) {
			int column;
			for (column = 0; column < 9; ++column) {
				// Player indices 9-35 are the main rows, so the hotbar 0-8 is added after them as
				// container slots 37-45.
				addSlotToContainer(new SlotHolder(playerInv, column + row * 9
						+ 9, 8 + column * 18, 84 + row * 18));
			}
		}
		for (row = 0; row < 9; ++row) {
			addSlotToContainer(new SlotHolder(playerInv, row, 8 + row * 18, 142));
		}
		onCraftMatrixChanged(slots);
	}

	@Override
	public final boolean canInteractWith(final PlayerEntity3 player) {
		// Usable only while the block at the stored position is still KeywordTokens.falseKeyword
		// and the player's squared distance to its centre is at most 64, i.e. within 8 blocks.
		return inventory.getBlockAt(posX, posY, posZ) != KeywordTokens.falseKeyword ? false : player
				.getDistanceSq(posX + 0.5D, posY + 0.5D, posZ + 0.5D) <= 64.0D;
	}

	@Override
	public final void clearHeldItem(final PlayerEntity3 player) {
		super.clearHeldItem(player);
		// Grid items are handed back only when the world is not remote.
		if (!inventory.isRemote) {
			for (int i = 0; i < 9; ++i) {
				ItemStack4 itemstack;
				if ((itemstack = slots.removeStackFromSlot(i)) != null) {
					player.dropItem(itemstack, false);
				}
			}
		}
	}

	@Override
	public final void onCraftMatrixChanged(final GameView inventory) {
		sender.setInventorySlotContents(0, RuleTable.getInstance().computeResult(slots,
				this.inventory));
	}

	@Override
	public final ItemStack4 getSlotStackShift(
			final PlayerEntity3 player, final int slotIndex) {
		ItemStack4 result = null;
		SlotHolder slot;
		if ((slot = (SlotHolder) inventorySlots.get(slotIndex)) != null && slot.hasEntry()) {
			final ItemStack4 itemstack1 = slot.getEntry();
			result = itemstack1.copy();
			ItemStack4 output;
			// The result may go anywhere in slots 10-45 with the reverse flag set, then mergeWith
			// runs with the moved stack and its earlier copy.
			if (slotIndex == 0) {
				if (!mergeItemStack(itemstack1, 10, 46, true)) {
					return null;
				}
				slot.mergeWith(itemstack1, result);
				output = itemstack1;
			} else if (slotIndex >= 10 && slotIndex < 37) {
				if (!mergeItemStack(itemstack1, 37, 46, false)) {
					return null;
				}
				output = itemstack1;
			} else if (slotIndex >= 37 && slotIndex < 46) {
				if (!mergeItemStack(itemstack1, 10, 37, false)) {
					return null;
				}
				output = itemstack1;
			} else if (!mergeItemStack(itemstack1, 10, 46, false)) {
				return null;
			} else {
				output = itemstack1;
			}
			if (output.stackSize == 0) {
				slot.setEntry(null);
			} else {
				slot.markDirty();
			}

			// An unchanged size means nothing moved, so null reports no transfer.
			if (itemstack1.stackSize == result.stackSize) {
				return null;
			}
			slot.onChange(player, itemstack1);
		}
		return result;
	}

	@Override
	public final boolean canMergeStack(final ItemStack4 stack, final SlotHolder slot) {
		// Stack merging is refused for any slot backed by the result inventory.
		if (slot.container != sender && super.canMergeStack(stack, slot)) {
			return true;
		} else {
			return false;
		}
	}
}
