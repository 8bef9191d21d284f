/*
 * A nine-slot inventory block entity whose stacks are limited to 64 items. Stacks are saved to NBT
 * as a list of compound tags, each carrying its slot index as a byte, so loading can put every
 * stack back in its slot. A custom name is stored only when one is set. Stacks can be added in the
 * first free slot, and a random occupied slot can be picked.
 */
package unnamed;

import java.util.Random;

public class TileEntityItems extends TileEntityBase implements GameView{

	private ItemStack4[] slots = new ItemStack4[9];
	private Random random = new Random();
	public String customName;
	private final static String EMPTY = "";
	
	@Override
	public void readFromNbt(CompoundTag nbtBase) {
		super.readFromNbt(nbtBase);
		
		ListTag nbtList = nbtBase.getList(SoundBuffer.decodeString(EMPTY), 10);
		// Rebuilding the array at getSize() length means any slot absent from the saved list ends
		// up null rather than keeping its old stack.
		this.slots = new ItemStack4[this.getSize()];
		
		for (int i = 0; i < nbtList.size(); ++i)
        {
            CompoundTag nbtBase2 = nbtList.getCompound(i);
            // Masking with 255 reads the byte as unsigned, so only the upper bound can fail; for
            // example, a byte of -1 becomes 255 and is skipped.
            int j = nbtBase2.getByte(StringDecoderB.decodeString(EMPTY)) & 255;

            if (j >= 0 && j < this.slots.length)
            {
                this.slots[j] = ItemStack4.loadItemStackFromNBT(nbtBase2);
            }
        }

        if (nbtBase.hasKey(SoundBuffer.decodeString(EMPTY), 8))
        {
            this.customName = nbtBase.getString(StringDecoderB.decodeString(EMPTY));
        }
		
	}

	@Override
	public ItemStack4 decrStackSize(int index, int amount) {
		// The index must be 0 to 8, or the array access throws. A stack no larger than amount is
		// removed whole. Otherwise splitStack takes amount from it, and the slot is cleared if
		// that leaves zero. tick() runs only when something changed.
		if(this.slots[index] != null) {
			if(this.slots[index].stackSize <= amount) {
				ItemStack4 itemstack = this.slots[index];
				this.slots[index] = null;
				this.tick();
				return itemstack;
			} else {
				ItemStack4 itemstack1 = this.slots[index].splitStack(amount);
				if(this.slots[index].stackSize == 0) {
					this.slots[index] = null;
				}
				this.tick();
				return itemstack1;
			}
		} else {
			return null;
		}
	}

	@Override
	public int getInventoryStackLimit() {
		return 64;
	}

	@Override
	public int getSize() {
		return 9;
	}

	@Override
	public void openInventory() { 
		
	}

	@Override
	public boolean hasCustomName() {
		return this.customName != null;
	}

	@Override
	public boolean isItemValidForSlot(int index, ItemStack4 stack) {
		return true;
	}

	// picks a random occupied slot, or -1 if all are empty
	public int findEmptySlot() {
		// The k-th occupied slot replaces the current pick with chance 1/k. With three occupied
		// slots, the third is kept with 1/3 and the second with 1/2 × 2/3 = 1/3, so each occupied
		// slot has an equal chance. The first occupied slot always starts as the pick, because
		// nextInt(1) is 0.
		int selected = -1;
		int count = 1;
		
		for (int i = 0; i < this.slots.length; ++i) {
            if (this.slots[i] != null)  {
                int roll = this.random.nextInt(count);
                ++count;

                if (roll == 0)
                {
                    selected = i;
                }
            }
        }
        return selected;
	}

	@Override
	public String getInventoryName() {
		return this.hasCustomName() ? this.customName : SoundBuffer.decodeString(EMPTY);
	}

	@Override
	public void writeToNbt(CompoundTag nbtBase) {
		super.writeToNbt(nbtBase);
		ListTag nbtList = new ListTag();
		
		for(int i = 0; i < this.slots.length; ++i) {
			// Only non-null slots are written, each with its index, and readFromNbt relies on that
			// index to restore the slot.
			if(this.slots[i] != null) {
				CompoundTag nbt = new CompoundTag();
				nbt.setByte(StringDecoderB.decodeString(EMPTY), (byte)i);
				this.slots[i].writeToNBT(nbt);
				nbtList.add(nbt);
			}
		}
		nbtBase.setTag(SoundBuffer.decodeString(EMPTY), nbtList);
		
		if (this.hasCustomName()) {
			nbtBase.setString(StringDecoderB.decodeString(EMPTY), this.customName);
		}
	}

	@Override
	public ItemStack4 removeStackFromSlot(int index) {
		if(this.slots[index] != null) {
			ItemStack4 itemstack = this.slots[index];
            this.slots[index] = null;
            return itemstack;
		} else {
			return null;
		}
	}

	@Override
	public void setInventorySlotContents(int index, ItemStack4 stack) {
		this.slots[index] = stack;
		// The stored stack is the caller's object, so clamping it to 64 also changes the stack the
		// caller holds.
		if(stack != null && stack.stackSize > this.getInventoryStackLimit()) {
			stack.stackSize = this.getInventoryStackLimit();
		}
		
		this.tick();
	}

	@Override
	public void updateEntity() {
		
	}

	public int addItem(ItemStack4 stack) {
		for(int i = 0; i < this.slots.length; ++i) {
			// Places the whole stack into the first slot that is null or holds a null item,
			// without merging with matching stacks; it returns that slot's index, or -1 when no
			// such slot exists.
			if(this.slots[i] == null || this.slots[i].getItem() == null) {
				this.setInventorySlotContents(i, stack);
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean isUsableByPlayer(PlayerEntity3 player) {
		// The player can use the inventory only while the world still holds this tile at its
		// coordinates and the squared distance to the block centre is at most 64, that is, within
		// 8 blocks.
		return this.world.getTileEntity(x, y, z) != this ? false : player.distanceSq((x + 0.5D), (y + 0.5D), (z + 0.5D)) <= 64.0D;
	}

	@Override
	public ItemStack4 getStackInSlot(int index) {
		return this.slots[index];
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	@Override
	public void closeInventory() {
	}

	/**
	 * Returns the same random occupied slot as findEmptySlot, or -1 when every slot is empty;
	 * getFirstOccupiedSlot below does the same.
	 */
	public int findSlot() {
		return this.findEmptySlot();
	}

	public int getFirstOccupiedSlot() {
		return this.findEmptySlot();
	}
}
