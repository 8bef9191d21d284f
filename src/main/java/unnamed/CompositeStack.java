/*
 * Presents two GameViews as one inventory. Slots below first's size go to first, and higher slots
 * go to second with first's size subtracted. Open, close and tick calls reach both children, first
 * then second.
 */
package unnamed;

public final class CompositeStack implements GameView {
	private String name;
	private GameView first;
	private GameView second;

	@Override
	public int getSize() {
		return first.getSize() + second.getSize();
	}

	@Override
	public int getInventoryStackLimit() {
		return first.getInventoryStackLimit();
	}

	/**
	 * At least one child must be non-null; a missing one is replaced by the other, so both fields
	 * then point at the same view.
	 */
	public CompositeStack(String name, GameView first, GameView second) {
		this.name = name;
		if (first == null) {
			first = second;
		}
		if (second == null) {
			second = first;
		}
		this.first = first;
		this.second = second;
	}

	@Override
	public String getInventoryName() {
		// A custom name on first wins over one on second; otherwise the name given at construction
		// is used.
		if (first.hasCustomName())
			return first.getInventoryName();
		if (second.hasCustomName())
			return second.getInventoryName();
		return name;
	}

	@Override
	public void setInventorySlotContents(int slot, ItemStack4 itemStack) {
		// Example: with first holding 27 slots, slot 30 becomes slot 3 of second, while slot 26
		// stays in first.
		if (slot >= first.getSize()) {
			second.setInventorySlotContents(slot - first.getSize(), itemStack);
		} else {
			first.setInventorySlotContents(slot, itemStack);
		}
	}

	@Override
	public ItemStack4 removeStackFromSlot(int slot) {
		if (slot >= first.getSize()) {
			return second.removeStackFromSlot(slot - first.getSize());
		} else {
			return first.removeStackFromSlot(slot);
		}
	}

	@Override
	public ItemStack4 getStackInSlot(int slot) {
		if (slot >= first.getSize()) {
			return second.getStackInSlot(slot - first.getSize());
		} else {
			return first.getStackInSlot(slot);
		}
	}

	@Override
	public ItemStack4 decrStackSize(int slot, int count) {
		if (slot >= first.getSize()) {
			return second.decrStackSize(slot - first.getSize(), count);
		} else {
			return first.decrStackSize(slot, count);
		}
	}

	@Override
	public boolean isItemValidForSlot(int slot, ItemStack4 itemStack) {
		return true;
	}

	@Override
	public void openInventory() {
		first.openInventory();
		second.openInventory();

	}

	public boolean containsChild(GameView child) {
		// Compares by reference identity, not by equals.
		if ((first == child) || (second == child))
			return true;
		return false;
	}

	@Override
	public boolean hasCustomName() {
		if (first.hasCustomName() || second.hasCustomName())
			return true;
		return false;
	}

	@Override
	public void tick() {
		first.tick();
		second.tick();

	}

	@Override
	public boolean isUsableByPlayer(PlayerEntity3 playerInv) {
		// Usable only when both children allow the player.
		if (first.isUsableByPlayer(playerInv) && second.isUsableByPlayer(playerInv))
			return true;
		return false;
	}

	@Override
	public void closeInventory() {
		first.closeInventory();
		second.closeInventory();

	}

}
