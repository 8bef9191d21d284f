package unnamed;

public abstract class BaseInventory extends RailCart implements GameView {
	private ItemStack4[] slots = new ItemStack4[36]; // Inventory slots for storing items
	private static final String slotsTag = ""; 
	private boolean dropOnBreak = true; // Whether dropAsItem drops the contents

	// Constructor: Initializes the inventory with a specified world and position
	public BaseInventory(World world, double x, double y, double z) {
		super(world, x, y, z);
	}

	public BaseInventory(World world) {
		super(world);
	}

	@Override
	public void openInventory() { }

	@Override
	public void load(CompoundTag tag) {
		super.load(tag);
		ListTag items = tag.getList(VertexDistanceComparator.decodeString(""), 10); // Load the list of items
		this.slots = new ItemStack4[this.getSize()]; // Initialize slots based on the inventory size

		for (int i = 0; i < items.size(); i++) {
			CompoundTag item = items.getCompound(i);
			int slot = item.getByte(StringDecoder.decodeString("")) & 255; // Get the slot index
			if (slot >= 0 && slot < this.slots.length) {
				this.slots[slot] = ItemStack4.loadItemStackFromNBT(item); // Load the ItemStack from NBT
			}
		}
	}

	@Override
	public void save(CompoundTag tag) {
		super.save(tag);
		ListTag items = new ListTag(); // List to hold serialized items

		for (int i = 0; i < this.slots.length; i++) {
			if (this.slots[i] != null) {
				CompoundTag item = new CompoundTag();
				item.setByte(StringDecoder.decodeString(""), (byte) i); // Store slot index
				this.slots[i].writeToNBT(item); // Write the item to NBT
				items.add(item);
			}
		}

		tag.setList(VertexDistanceComparator.decodeString(""), items); // Save the item list to the tag
	}

	// Returns the item stack in a specific slot
	@Override
	public ItemStack4 getStackInSlot(int slot) {
		return this.slots[slot];
	}

	// Splits a stack of items from a slot
	@Override
	public ItemStack4 decrStackSize(int slot, int amount) {
		if (this.slots[slot] != null) {
			if (this.slots[slot].stackSize <= amount) {
				ItemStack4 stack = this.slots[slot];
				this.slots[slot] = null; // Clear the slot
				return stack;
			}

			ItemStack4 stack = this.slots[slot].splitStack(amount);
			if (this.slots[slot].stackSize == 0) {
				this.slots[slot] = null; // Clear the slot if it's empty
			}

			return stack;
		}
		return null;
	}

	// Removes an item stack from a slot
	@Override
	public ItemStack4 removeStackFromSlot(int slot) {
		if (this.slots[slot] != null) {
			ItemStack4 stack = this.slots[slot];
			this.slots[slot] = null; // Clear the slot
			return stack;
		}
		return null;
	}

	// Sets an item stack to a specific slot
	@Override
	public void setInventorySlotContents(int slot, ItemStack4 stack) {
		this.slots[slot] = stack;
		if (stack != null && stack.stackSize > this.getMaxStackSize()) {
			stack.stackSize = this.getMaxStackSize(); // Limit stack size
		}
	}

	// Returns the maximum stack size for items
	public int getMaxStackSize() {
		return 64; // Maximum items per slot
	}

	@Override
	public int getInventoryStackLimit() {
		return this.getMaxStackSize();
	}

	// Returns the name of the inventory or a default name if none exists
	@Override
	public String getInventoryName() {
		return this.hasCustomName() ? this.getCustomName() : VertexDistanceComparator.decodeString("");
	}

	// Checks if the player can interact with the inventory
	@Override
	public boolean isUsableByPlayer(PlayerEntity3 player) {
		if (this.isDead) {
			return false; // Inventory is removed
		}

		return player.getDistanceSq(this) <= 64.0; // Player must be within range
	}

	@Override
	public boolean interact(PlayerEntity3 player) {
		if (!this.world.isRemote) {
			player.openInventory(this);
		}
		return true;
	}

	@Override
	public void onSlotChanged(int slot) {
		this.dropOnBreak = false; // Items are no longer dropped by dropAsItem
		super.onSlotChanged(slot);
	}

	// Checks if an item can be inserted into a specific slot
	@Override
	public boolean isItemValidForSlot(int slot, ItemStack4 stack) {
		return true; // Default: All items can be inserted
	}

	public void onAdded() { }

	@Override
	public void closeInventory() { }

	@Override
	public void dropItemsOnUpdate(DamageSource source) {
		super.dropItemsOnUpdate(source);

		for (int i = 0; i < this.getSize(); i++) {
			ItemStack4 stack = this.getStackInSlot(i);
			if (stack != null) {
				ItemStack4 dropStack = stack;
				float xOffset = this.random.nextFloat() * 0.8F + 0.1F;
				float yOffset = this.random.nextFloat() * 0.8F + 0.1F;
				float zOffset = this.random.nextFloat() * 0.8F + 0.1F;

				while (dropStack.stackSize > 0) {
					int dropAmount = this.random.nextInt(21) + 10;
					if (dropAmount > stack.stackSize) {
						dropAmount = stack.stackSize;
					}

					dropStack.stackSize -= dropAmount;
					ItemEntity dropEntity = new ItemEntity(
							this.world, this.posX + xOffset, this.posY + yOffset, this.posZ + zOffset,
							new ItemStack4(stack.getItem(), dropAmount, stack.getDamage())
							);

					if (stack.hasTagCompound()) {
						dropEntity.getItem().setTagCompound((CompoundTag) stack.getTagCompound().copy());
					}

					float velocity = 0.05F;
					dropEntity.motionX = (float) this.random.nextGaussian() * velocity;
					dropEntity.motionY = (float) this.random.nextGaussian() * velocity + 0.2F;
					dropEntity.motionZ = (float) this.random.nextGaussian() * velocity;
					this.world.spawnEntity(dropEntity); // Spawn the item in the world
				}
			}
		}
	}

	// Drops all items in the inventory
	@Override
	public void dropAsItem() {
		if (this.dropOnBreak) {
			for (int i = 0; i < this.getSize(); i++) {
				ItemStack4 stack = this.getStackInSlot(i);
				if (stack != null) {
					// Generate random offsets for dropping the item
					ItemStack4 dropStack = stack;
					float xOffset = this.random.nextFloat() * 0.8F + 0.1F;
					float yOffset = this.random.nextFloat() * 0.8F + 0.1F;
					float zOffset = this.random.nextFloat() * 0.8F + 0.1F;

					while (dropStack.stackSize > 0) {
						int dropAmount = this.random.nextInt(21) + 10;
						if (dropAmount > stack.stackSize) {
							dropAmount = stack.stackSize;
						}

						stack.stackSize -= dropAmount;
						ItemEntity dropEntity = new ItemEntity(
								this.world, this.posX + xOffset, this.posY + yOffset, this.posZ + zOffset,
								new ItemStack4(stack.getItem(), dropAmount, stack.getDamage())
								);

						if (stack.hasTagCompound()) {
							dropEntity.getItem().setTagCompound((CompoundTag) stack.getTagCompound().copy()); // Copy NBT data if any
						}

						float velocity = 0.05F;
						dropEntity.motionX = (float) this.random.nextGaussian() * velocity;
						dropEntity.motionY = (float) this.random.nextGaussian() * velocity + 0.2F;
						dropEntity.motionZ = (float) this.random.nextGaussian() * velocity;
						this.world.spawnEntity(dropEntity); // Spawn the item in the world
					}
				}
			}
		}
		super.dropAsItem(); // Call the parent drop method
	}

	@Override
	public void slowDown() {
		float average = 0.98F + (15 - Container.calculateComparatorLevel(this)) * 0.001F;
		this.motionX *= average;
		this.motionY *= 0.0;
		this.motionZ *= average;
	}
}
