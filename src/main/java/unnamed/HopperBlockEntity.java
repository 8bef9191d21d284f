/*
 * Keeps a four-slot inventory. On a 400-update countdown, the stack in slot 3 changes the damage
 * value of ITEM_TOKEN stacks in slots 0 to 2. updateEntity drives the countdown: canTransfer
 * decides whether any slot would change, and transferItems applies the change and uses up one
 * ingredient. After each update, the occupancy of slots 0 to 2 is written into the block metadata.
 * The inventory, countdown and custom name go to and from NBT.
 */
package unnamed;

import java.util.List;

public final class HopperBlockEntity extends TileEntityBase implements GridRules {

	/**
	 * Null marks an empty slot. readFromNbt replaces this array with a fresh one sized by getSize.
	 */
	private ItemStack4[] inventory = new ItemStack4[4];
	
	private static final String emptyName = "";
	private String customName;
	
	/**
	 * Counts down by one per update from 400, and zero means no countdown is running.
	 */
	private int transferCooldown;
	/**
	 * The last mask written to block metadata, so the metadata is set again only when the mask
	 * changes.
	 */
	private int lastPowerLevel;
	
	/**
	 * The ingredient item recorded when the countdown started. A different item in slot 3 cancels
	 * the countdown.
	 */
	private Item lastStack;
	
	private static final int[] inputSlots = new int[] { 3 };
	private static final int[] outputSlots = new int[] { 0, 1, 2 }; 
	
	// Bit i is set when slot i (of the first three) holds a stack.
	public int occupiedSlotMask() {
		int result = 0;
		
		for (int i = 0; i < 3; i++) {
			if (inventory[i] != null) {
				// For example, stacks in slots 0 and 2 give 1 | 4 = 5, so the result always lies
				// between 0 and 7.
				result |= 1 << i;
			}
		}
		
		return result;
	}
	
	@Override
	public void writeToNbt(CompoundTag tag) {
		super.writeToNbt(tag);
		
		tag.putShort(TagKey.decryptString(""), (short) transferCooldown);
		
		ListTag list = new ListTag();
		
		for (int i = 0; i < inventory.length; i++) {
			if (inventory[i] != null) {
				CompoundTag subTag = new CompoundTag();

				// Each saved stack carries its slot index as a byte, which readFromNbt uses to put
				// it back in the same slot. Empty slots are not written at all.
				subTag.putByte(NbtKeys.xorString(""), (byte) i);
				
				inventory[i].writeToNBT(subTag);
				
				list.add(subTag);
			}
		}
		
		tag.putList(TagKey.decryptString(""), list);
		
		// A null or empty name is not saved, so getInventoryName falls back to the default after
		// loading.
		if (hasCustomName()) {
			tag.putString(NbtKeys.xorString(""), customName);
		}
	}

	@Override
	public void markDirty() {
	}
	
	@Override
	public int getSize() {
		return inventory.length;
	}
	
	@Override
	public void updateEntity() {
		if (transferCooldown > 0) {
			transferCooldown--;
			
			// The transfer happens on the update that brings the cooldown to zero, 400 updates
			// after the countdown was set.
			if (transferCooldown == 0) {
				transferItems();
				tick();
			} else {
				if (!canTransfer()) {
					transferCooldown = 0;
					tick();
				} else {
					// canTransfer has just returned true, so slot 3 is non-null here.
					Item stack = inventory[3].getItem();
			
					if (lastStack != stack) {
						transferCooldown = 0;
						tick();
					}
				}
			}
		} else {
			if (canTransfer()) {
				transferCooldown = 400;
				lastStack = inventory[3].getItem();
			}
		}
		
		int powerLevel;
		if ((powerLevel = occupiedSlotMask()) != lastPowerLevel) {
			lastPowerLevel = powerLevel;
			
			// The mask, 0 to 7, becomes the block's metadata value.
			world.setBlockMetadata(x, y, z, powerLevel, 2);
		}
		
		super.updateEntity();
	}
	
	@Override
	public ItemStack4 getStackInSlot(int offset) {
		if (offset >= 0 && offset < inventory.length) {
			return inventory[offset];
		}
		
		return null;
	}
	
	@Override
	public ItemStack4 decrStackSize(int offset, int amount) {
		if (offset >= 0 && offset < inventory.length) {
			ItemStack4 stack = inventory[offset];
			// A stack larger than the request is split. Otherwise the whole stack, possibly null,
			// is removed and returned, so asking for 5 from a stack of 5 empties the slot.
			if (stack != null && stack.stackSize > amount) {
				return stack.splitStack(amount);
			}
			inventory[offset] = null;
			return stack;
		}
		
		return null;
	}

	@Override
	public boolean hasCustomName() {
		return customName != null && customName.length() > 0;
	}
	
	@Override
	public int getInventoryStackLimit() {
		return 64;
	}

	@Override
	public boolean isUsableByPlayer(PlayerEntity3 player) {
		if (world.getBlockEntity(x, y, z) != this) {
			return false;
		} else if (player.distanceSq(x + 0.5, y + 0.5, z + 0.5) <= 64.0) {
			return true;
		} else {
			return false;
		}
	}

	public int getTransferCooldown() {
		return transferCooldown;
	}

	@Override
	public boolean canEnter(int offset, ItemStack4 stack, int side) {
		return true;
	}
	
	@Override
	public boolean canLeave(int offset, ItemStack4 stack, int side) {
		return isItemValidForSlot(offset, stack);
	}
	
	@Override
	public ItemStack4 removeStackFromSlot(int offset) {
		if (offset >= 0 && offset < inventory.length) {
			ItemStack4 stack = inventory[offset];
			inventory[offset] = null;
			return stack;
		}
		
		return null;
	}
	
	@Override
	public boolean isItemValidForSlot(int slot, ItemStack4 stack) {
		// Expects a non-null stack. Slot 3 takes any stack whose item accepts it, and slots 0 to 2
		// take only ITEM_TOKEN or BLOCK_TOKEN items.
		if (slot == 3) {
			return stack.getItem().acceptsStack(stack);
		} else {
			return stack.getItem() == KeywordTokens2.ITEM_TOKEN || stack.getItem() == KeywordTokens2.BLOCK_TOKEN;
		}
	}
	
	@Override
	public int[] getColumn(int offset) {
		// Side index 1 exposes only slot 3, and every other side exposes slots 0 to 2.
		return offset == 1 ? inputSlots : outputSlots;
	}
	
	@Override
	public void readFromNbt(CompoundTag tag) {
		super.readFromNbt(tag);
		
		// Type 10 selects the list of compound entries that writeToNbt produces.
		ListTag list = tag.getList(TagKey.decryptString(""), 10);
		
		inventory = new ItemStack4[getSize()];
		
		for (int i = 0; i < list.size(); i++) {
			CompoundTag subTag = list.getCompound(i);
			
			byte index;
			// Entries whose index falls outside the array are skipped instead of failing.
			if ((index = subTag.getByte(NbtKeys.xorString(""))) >= 0 && index < inventory.length) {
				inventory[index] = ItemStack4.loadItemStackFromNBT(subTag);
			}
		}
		
		transferCooldown = tag.getShort(TagKey.decryptString(""));
		
		// Type 8 checks that the name entry is a string before it is read.
		if (tag.hasKeyOfType(NbtKeys.xorString(""), 8)) {
			customName = tag.getString(TagKey.decryptString(""));
		}
	}
	
	/**
	 * Returns the level unchanged when there is no ingredient or its item does not accept it.
	 * Otherwise FormatCodes.applyModifiers combines the level with the ingredient's capacity.
	 */
	private int combineLevel(int itemId, ItemStack4 stack) {
		if (stack == null) {
			return itemId;
		} else {
			if (stack.getItem().acceptsStack(stack)) {
				return FormatCodes.applyModifiers(itemId, stack.getItem().getCapacity(stack));
			} else {
				return itemId;
			}
		}
	}
	
	private void transferItems() {
		if (canTransfer()) {
			ItemStack4 stack = inventory[3];

			for (int i = 0; i < 3; i++) {
				// Only ITEM_TOKEN stacks change, and BLOCK_TOKEN stacks in these slots are left as
				// they are.
				if (inventory[i] != null && inventory[i].getItem() == KeywordTokens2.ITEM_TOKEN) {
					int firstLevel = inventory[i].getItemDamage();
					int secondLevel = combineLevel(firstLevel, stack);
					
					List firstEntries = KeywordTokens2.ITEM_TOKEN.getEntriesFor(firstLevel);
					List secondEntries = KeywordTokens2.ITEM_TOKEN.getEntriesFor(secondLevel);
					
					// When both levels give the same entry list, an equal list or no new list, the
					// slot changes only if the new level gains flag one that the old level lacked.
					if (firstLevel > 0 && firstEntries == secondEntries) {
						if (!TooltipBuilder.hasFlagOne(firstLevel) && TooltipBuilder.hasFlagOne(secondLevel)) {
							inventory[i].setItemId(secondLevel);
						}
					} else {
						if (firstEntries != null && (firstEntries.equals(secondEntries) || secondEntries == null)) {
							if (!TooltipBuilder.hasFlagOne(firstLevel) && TooltipBuilder.hasFlagOne(secondLevel)) {
								inventory[i].setItemId(secondLevel);
							}
						} else {
							// In every remaining case, any change of level is applied.
							if (firstLevel != secondLevel) {
								inventory[i].setItemId(secondLevel);
							}
						}
					}
				} 
			}
			
			// One ingredient is used per transfer. A single-use item is replaced by its container
			// item, and any other stack shrinks by one, with the slot emptied at zero.
			if (stack.getItem().isSingleUse()) {
				inventory[3] = new ItemStack4(stack.getItem().getContainerItem());
			} else {
				inventory[3].stackSize--;
				
				if (inventory[3].stackSize <= 0) {
					inventory[3] = null;
				}
			}
		}
	}
	
	public void setTransferCooldown(int cooldown) {
		transferCooldown = cooldown;
	}
	
	// Slot 3 holds the ingredient; slots 0-2 hold the items it is applied to.
	private boolean canTransfer() {
		if (inventory[3] != null && inventory[3].stackSize > 0) {
			ItemStack4 item = inventory[3];
			if (!item.getItem().acceptsStack(item)) {
				return false;
			}
			
			for (int i = 0; i < 3; i++) {
				if (inventory[i] != null && inventory[i].getItem() == KeywordTokens2.ITEM_TOKEN) {
					int firstLevel = inventory[i].getItemDamage();
					int secondLevel = combineLevel(firstLevel, item);
					
					if (!TooltipBuilder.hasFlagOne(firstLevel) && TooltipBuilder.hasFlagOne(secondLevel)) {
						return true;
					}
					
					List firstEntries = KeywordTokens2.ITEM_TOKEN.getEntriesFor(firstLevel);
					List secondEntries = KeywordTokens2.ITEM_TOKEN.getEntriesFor(secondLevel);
					
					// These conditions exclude exactly the cases in which transferItems would
					// leave a slot alone. A true result therefore means at least one slot will
					// change.
					if (!(firstLevel > 0 && firstEntries == secondEntries)
							&& !(firstEntries != null && (firstEntries.equals(secondEntries) || secondEntries == null))
							&& firstLevel != secondLevel) {
						return true;
					}
				}
			}
		}

		return false;
	}

	@Override
	public void setInventorySlotContents(int offset, ItemStack4 stack) {
		if (offset >= 0 && offset < inventory.length) {
			inventory[offset] = stack;
		}
	}

	public void setCustomName(String s) {
		customName = s;
	}

	@Override
	public String getInventoryName() {
		if (hasCustomName()) {
			return customName;
		}
		return NbtKeys.xorString("");
	}

	@Override
	public void onAdded() {
	}

	@Override
	public void openInventory() {
	}

	@Override
	public void closeInventory() {
	}

	public int getProgress() {
		// The reported progress is the remaining countdown, not the elapsed time.
		return this.getTransferCooldown();
	}

	// The client learns the brewing time from the window property.
	public void setField(int value) {
		this.setTransferCooldown(value);
	}
}
