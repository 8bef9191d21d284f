/*
 * Keeps one ItemStack4 in a single array cell. Any player may use it and any stack may be placed
 * in it, up to a limit of 64; opening, closing and ticking do nothing.
 */
package unnamed;

// The one-slot inventory that shows a crafting grid's result; taking from it takes the whole stack.
public class ResultInventory implements GameView {

    private static final String TITLE = "ResultInventory";

    /**
     * The slot index is ignored throughout, so every index reads, writes and clears this one cell.
     */
    private final ItemStack4[] stacks = new ItemStack4[1];

    @Override
    public boolean hasCustomName() {
        return false;
    }

    @Override
    public ItemStack4 getStackInSlot(int index) {
        return this.stacks[0];
    }

    @Override
    public void openInventory() {
    }

    @Override
    public boolean isUsableByPlayer(PlayerEntity3 player) {
        return true;
    }

    @Override
    public void tick() {
    }

    @Override
    public void setInventorySlotContents(int index, ItemStack4 stack) {
        this.stacks[0] = stack;
    }

    @Override
    public ItemStack4 removeStackFromSlot(int index) {
        ItemStack4 stack = this.stacks[0];
        this.stacks[0] = null;
        return stack;
    }

    @Override
    public String getInventoryName() {
        return TITLE;
    }

    @Override
    public void closeInventory() {
    }

    @Override
    public ItemStack4 decrStackSize(int index, int amount) {
        // amount is ignored: asking for 1 from a stack of 10 returns all 10 and leaves the slot
        // null.
        return this.removeStackFromSlot(index);
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public boolean isItemValidForSlot(int index, ItemStack4 stack) {
        return true;
    }

    @Override
    public int getInventoryStackLimit() {
        return 64;
    }
}
