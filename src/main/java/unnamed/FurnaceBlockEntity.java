/*
 * Runs a furnace with three slots: slot 0 holds the item to smelt, slot 1 the fuel and slot 2 the
 * output. onAdded is the per-update step. It counts burnTime down, and on the side where
 * world.isRemote is false it lights new fuel, advances cookTime and calls smeltItem every 200 cook
 * ticks. It also flips the block's burning state. burnTime, maxBurnTime and cookTime are shared by
 * the scaled getters and by readFromNbt and writeToNbt, which also persist the slots and custom
 * name.
 */
package unnamed;

public final class FurnaceBlockEntity extends TileEntityBase implements GridRules {

	   /**
	    * Slot lists returned by getColumn: side 0 gets the output and fuel slots, side 1 gets only
	    * slot 0 (new int[1] holds a single zero), and every other side gets the fuel slot.
	    */
	   private static final int[] topSlots = new int[] {2, 1};
	   private static final int[] bottomSlots = new int[1];
	   private static final int[] sideSlots = new int[] {1};
	   /**
	    * readFromNbt rebuilds this array at getSize() length, which is this same length of 3.
	    */
	   private ItemStack4[] slots = new ItemStack4[3];
	   
	   /**
	    * Ticks of fuel left; it drops by one on each onAdded call and is saved as a short.
	    */
	   public int burnTime;
	   /**
	    * Burn time of the fuel last lit, used as the divisor in getBurnTimeRemainingScaled; it is
	    * not saved but recomputed from slot 1 on load.
	    */
	   public int maxBurnTime;
	   private String customName;
	   /**
	    * Ticks spent on the current input item, from 0 up to 200, when one item is smelted and the
	    * count restarts.
	    */
	   public int cookTime;

	   
	   private static final String EMPTY_STRING = "";

	
	@Override
	public void setInventorySlotContents(int slot, ItemStack4 stack) {
		// The stack is stored as given and then clamped in place, so a stack of 70 becomes 64 in
		// both the slot and the caller's reference.
		this.slots[slot] = stack;
		if (null != stack) {
			if (stack.stackSize > this.getInventoryStackLimit()) {
				stack.stackSize = this.getInventoryStackLimit();
			}
		}
	}
	@Override
	public boolean isItemValidForSlot(int slot, ItemStack4 stack) {
		// The output slot accepts nothing, the fuel slot only stacks with a positive burn time,
		// and slot 0 accepts anything.
		if (slot == 2) {
			return false;
		}
		if (slot == 1) {
			return isItemFuel(stack);
		}
		return true;
	}
	@Override
	public boolean canEnter(int i, ItemStack4 stack, int j) {
		// Only an empty bucket may be pulled out of the fuel slot from below
		if (j == 0 && i == 1 && stack.getItem() != Items.bucket) {
			return false;
		}
		return true;
	}
	@Override
	public String getInventoryName()
    {
        return this.hasCustomName() ? this.customName : CacheKey.xorString("");
    }
	public boolean isBurning() {
		return this.burnTime > 0;
	}
	public static boolean isItemFuel(ItemStack4 stack) {
		// Anything getItemBurnTime rates above zero counts as fuel, so null is never fuel.
		return 0 < getItemBurnTime(stack);
	}
	
	@Override
	public boolean canLeave(int slot, ItemStack4 stack, int side){
        // Extraction reuses the insertion rules, so the output slot never passes this check.
        return this.isItemValidForSlot(slot, stack);
    }
	@Override
	public int[] getColumn(int side) {
		if (side == 0) {
			return topSlots;
		}
		return side == 1 ? bottomSlots : sideSlots;
	}
	@Override
	public int getInventoryStackLimit() {
		return 64;
	}
	@Override
	public void openInventory() {}
	@Override
	public boolean isUsableByPlayer(PlayerEntity3 player) {
	      // Fails once the world holds a different tile entity at this position.
	      if (this.world.getTileEntity(this.x, this.y, this.z) != this) {
	         return false;
	      }
	      // 64.0 is a squared distance, so the player must be within 8 blocks of the block's
	      // centre.
	      return player.getDistanceSq((double)this.x + 0.5D, (double)this.y + 0.5D, (double)this.z + 0.5D) <= 64.0D;
	   }
	
	@Override
	public ItemStack4 decrStackSize(int slot, int amount) {
		if (this.slots[slot] != null) {
			ItemStack4 stack;
			// When the request covers the whole stack, the stack object itself is returned and the
			// slot emptied; e.g. with 5 held and amount 8, all 5 are returned.
			if (this.slots[slot].stackSize <= amount) {
				stack = this.slots[slot];
				this.slots[slot] = null;
				return stack;
			} else {
				// Otherwise splitStack takes amount off the held stack, and the zero check clears
				// the slot if nothing is left.
				stack = this.slots[slot].splitStack(amount);
				if (this.slots[slot].stackSize == 0) {
					this.slots[slot] = null;
				}

				return stack;
			}
		}
		return null;
	}
	public static int getItemBurnTime(ItemStack4 stack) {
		// Result is ticks of burning per item, and 0 means not fuel.
		if (stack == null) {
			return 0;
		}
			Item item = stack.getItem();
			BlockBase block;
			// Block items: wooden slab gives 150, any block of sourceMaterial 300 and the coal
			// block 16000; other blocks fall through to the item checks below.
			if (item instanceof DelegatingTile && (block = BlockBase.getBlock(item)) != BlockIds.AIR) {
				if (block == BlockIds.woodenSlab) {
					return 150;
				}

			if (block.getMaterial() == BlockSettings.sourceMaterial) {
					return 300;
				}

				if (block == BlockIds.coalBlock) {
					return 16000;
				}
			}

			// These three item kinds burn for 200 only when their name, material name or
			// description equals a fixed string.
			if (item instanceof WeaponItem2 && ((WeaponItem2) item).getName().equals(RectRenderer.decode(""))) {
				return 200;
			}
			if (item instanceof WeaponItem && ((WeaponItem) item).getMaterialName().equals(CacheKey.xorString(""))) {
				return 200;
			}
			if (item instanceof BlockFire && ((BlockFire) item).describe().equals(RectRenderer.decode(""))) {
				return 200;
			}
			if (item == Items.stick) {
				return 100;
			}
			if (item == Items.coal) {
				return 1600;
			}
			if (item == Items.lavaBucket) {
				return 20000;
			}
			// The sapling is given as a block id, so it is compared through its item form.
			if (item == Item.getItemById(BlockIds.sapling)) {
				return 100;
			}
			return item == Items.blazeRod ? 2400 : 0;
	}
	@Override
	public ItemStack4 removeStackFromSlot(int slot) {
		if (this.slots[slot] != null) {
			ItemStack4 stack = this.slots[slot];
			this.slots[slot] = null;
			return stack;
		}
		return null;
	}
	public int getBurnTimeRemainingScaled(int scale) {
		// A zero maxBurnTime, as after loading with an empty fuel slot, becomes 200 so the
		// division works; e.g. scale 14, burnTime 100 gives 14 * 100 / 200 = 7.
		if (this.maxBurnTime == 0) {
			this.maxBurnTime = 200;
		}
		return scale * this.burnTime / this.maxBurnTime;
	}
	public int getCookProgressScaled(int scale) {
		// 200 is the cook length used in onAdded; e.g. scale 24, cookTime 50 gives 6.
		return scale * this.cookTime / 200;
	}
	@Override
	public void onAdded() {
	      // The state is sampled before the countdown so the check at the end can see the fire
	      // start or go out during this update.
	      boolean wasBurning = this.burnTime > 0;
	      boolean changed = false;
	      if (this.burnTime > 0) {
	         --this.burnTime;
	      }

	      if (!this.world.isRemote) {
	    	  // Work happens only while already burning, or when both the fuel and input slots are
	    	  // filled.
	    	  if(this.burnTime != 0 || this.slots[1] != null && this.slots[0] != null) {
	    		  if(this.burnTime == 0 && this.canSmelt())  {
	              // New fuel is lit only once the fire is out and canSmelt passes; its burn time
	              // becomes both the countdown and the maximum.
	              this.maxBurnTime = this.burnTime = getItemBurnTime(this.slots[1]);
	              if(this.burnTime > 0 ) {
	            	  changed = true;
	            	  if(this.slots[1] != null) {
	            		  // One fuel item is used, and when the last one goes the slot holds the
	            		  // item's container item if it has one.
	            		  --this.slots[1].stackSize;
	            		  if(this.slots[1].stackSize == 0 ){
	            			  Item containerItem = this.slots[1].getItem().getContainerItem();
		                      this.slots[1] = containerItem != null ? new ItemStack4(containerItem) : null;
	            		  }
	            	  }
	              }
	    	  }
	         // Cooking needs fire and a smeltable input; if either is lacking, progress resets to
	         // 0 rather than pausing.
	         if(this.isBurning() && this.canSmelt()) {
	        	 ++this.cookTime;
	        	 if(this.cookTime == 200) {
	        		 this.cookTime = 0;
	        		 this.smeltItem();
	        		 changed = true;
	        	 }
	         }else {
	        	 this.cookTime = 0;
	         }
	    	  }
	         if(wasBurning != this.burnTime >0) {
	        	 changed = true;
	        	 FurnaceBlock.setBurningState(this.burnTime > 0, this.world, this.x, this.y, this.z);
	        	 
	         }
	      }
	      if(changed) {
	    	  // tick() runs once for an update in which fuel was lit, an item was smelted or the
	    	  // burning state flipped.
	    	  tick();
	      }
	   }

	/**
	 * True when slot 0 has a result in SpawnTable and slot 2 is empty or holds an equal item with
	 * room left.
	 */
	private boolean canSmelt() {
		if (this.slots[0] == null) {
			return false;
		}
		ItemStack4 result = SpawnTable.getInstance().findByKey(this.slots[0]);
		if (result == null) {
			return false;
		}
		if (this.slots[2] == null)
			return true;
		if(!this.slots[2].isItemEqual(result))
			return false;
		// Room means below both 64 and the output's own max stack size; failing that, the result's
		// max stack size is checked.
		if(this.slots[2].stackSize < this.getInventoryStackLimit() && this.slots[2].stackSize < this.slots[2].getMaxStackSize() )
			return true;
		if( this.slots[2].stackSize < result.getMaxStackSize()){
			return true;
		}
		return false;
		}
		public void smeltItem() {
	    	  if(this.canSmelt()) {
	    		  // An empty output slot gets a copy of the result; otherwise the output grows by
	    		  // one when the items match, and one input item is used either way.
	    		  ItemStack4 result = SpawnTable.getInstance().findByKey(this.slots[0]);
	    		  if(this.slots[2] == null) {
	    			  this.slots[2] = result.copy();
	    		  } else if(this.slots[2].getItem() == result.getItem())
	    			  ++this.slots[2].stackSize;
	    		  	--this.slots[0].stackSize;
	    		  	if(this.slots[0].stackSize <= 0)
	    		  		this.slots[0] = null;
	    	  }
	      }
		@Override
		public void closeInventory() {
		}
	    
	
	@Override
	public void readFromNbt(CompoundTag nbt) {
		super.readFromNbt(nbt);
		// Entries are compound tags (type 10), each carrying a slot byte; entries outside 0 to 2
		// are skipped, and slots missing from the list stay null because the array is rebuilt
		// first.
		ListTag items = nbt.getList(RectRenderer.decode(""), 10);
		this.slots = new ItemStack4[this.getSize()];
		for(int index = 0; index < items.size(); ++index) {
			CompoundTag itemTag = items.getCompound(index);
			byte slot = itemTag.getByte(CacheKey.xorString(""));
			if(slot >= 0 && slot < this.slots.length) {
				this.slots[slot] = ItemStack4.loadItemStackFromNBT(itemTag);
			}
		}
		this.burnTime = nbt.getShort(RectRenderer.decode(""));
		this.cookTime = nbt.getShort(CacheKey.xorString(""));
		// maxBurnTime is not stored, so it is taken from the fuel now in slot 1.
		this.maxBurnTime = getItemBurnTime(this.slots[1]);
		// Type 8 is a string tag, so the name is read only when such a tag is present.
		if(nbt.hasKey(RectRenderer.decode(""), 8))
			this.customName = nbt.getString(CacheKey.xorString(""));
		}
	    
	
	@Override
	public void writeToNbt(CompoundTag nbt)

	{
		super.writeToNbt(nbt);
		// Both times fit in a short, because the longest burn time given is 20000.
		nbt.setShort(CacheKey.xorString(""), (short) this.burnTime);
		nbt.setShort(RectRenderer.decode(""), (short) this.cookTime);
		ListTag items = new ListTag();
		// Only filled slots are written, each tagged with its index so readFromNbt can put it back
		// in place.
		for (int slot = 0; slot < this.slots.length; ++slot) {
			if (this.slots[slot] != null) {
				CompoundTag itemTag = new CompoundTag();
				itemTag.setByte(CacheKey.xorString(""), (byte) slot);
				this.slots[slot].writeToNbt(itemTag);
				items.add(itemTag);
			}
		}
		nbt.setTag(RectRenderer.decode(""), items);
		if (this.hasCustomName()) {
			nbt.setString(CacheKey.xorString(""), this.customName);
		}
	}
	
	@Override
	public boolean hasCustomName() {
		// An empty string counts as no custom name.
		return this.customName != null && this.customName.length() > 0;
	}
	public void setCustomName(String string) {
		this.customName = string;
	}
	
	@Override
	public ItemStack4 getStackInSlot(int i) {
		return this.slots[i];
	}
	@Override
	public int getSize() {
		return this.slots.length;
	}
	

}
