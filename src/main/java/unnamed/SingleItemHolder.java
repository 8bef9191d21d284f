/*
 * Inventory with a single slot that ignores every slot index, accepts any item, is usable by any
 * player and has a stack limit of 64.
 */
package unnamed;

public final class SingleItemHolder implements GameView {
    
    private static final String        EMPTY_STRING = "";
    /**
     * The one stored stack; null means empty.
     */
    private ItemStack4[]                slot = new ItemStack4[1];
    
    @Override
    public void setInventorySlotContents(final int arg0, final ItemStack4 arg1) {
        // Overwrites the single slot for any index, replacing whatever was stored.
        this.slot[0] = arg1;
    }
    
    @Override
    public boolean hasCustomName() {
        return false;
    }
    
    @Override
    public void closeInventory() {
    }
    
    @Override
    public ItemStack4 removeStackFromSlot(final int arg0) {
        // Returns the whole stack and clears the slot, or null when nothing is stored.
        if(this.slot[0] != null) {
            final ItemStack4 itemstack = this.slot[0];
            this.slot[0] = null;
            return itemstack;
        }
        return null;
    }
    
    @Override
    public int getInventoryStackLimit() {
        return 64;
    }
    
    @Override
    public boolean isUsableByPlayer(final PlayerEntity3 arg0) {
        return true;
    }
    
    @Override
    public ItemStack4 decrStackSize(final int arg0, final int arg1) {
        // The requested amount is ignored: asking for 1 from a stack of 10 removes and returns all
        // 10.
        if(this.slot[0] != null) {
            final ItemStack4 itemstack = this.slot[0];
            this.slot[0] = null;
            return itemstack;
        }
        return null;
    }
    
    @Override
    public int getSize() {
        return 1;
    }
    
    @Override
    public String getInventoryName() {
        return TextDecoder.decode("");
    }
    
    @Override
    public void tick() {
    }
    
    @Override
    public void openInventory() {
    }
    
    @Override
    public ItemStack4 getStackInSlot(final int arg0) {
        return this.slot[0];
    }
    
    @Override
    public boolean isItemValidForSlot(final int arg0, final ItemStack4 arg1) {
        return true;
    }
}
