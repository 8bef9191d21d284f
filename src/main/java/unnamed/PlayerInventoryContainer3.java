/*
 * The container behind a furnace screen: slot 0 is the furnace input, 1 the fuel, 2 the output, 3
 * to 29 the player's main inventory and 30 to 38 the hotbar. It sends the furnace's cookTime,
 * burnTime and maxBurnTime to listeners as window properties 0, 1 and 2. onSlotChanged writes
 * incoming values back under the same ids. Shift-clicks are routed by getSlotStackShift.
 */
package unnamed;

public final class PlayerInventoryContainer3 extends Container
{
    private FurnaceBlockEntity furnace;
    private int lastCookTime;
    /**
     * lastCookTotal holds the last burnTime sent and lastBurnTime the last maxBurnTime, whatever
     * the names suggest.
     */
    private int lastBurnTime;
    private int lastCookTotal;
    
    public PlayerInventoryContainer3(final PlayerInventory playerInventoryIn, final FurnaceBlockEntity furnaceInventoryIn) {
        this.furnace = furnaceInventoryIn;
        this.addSlotToContainer(new SlotHolder(furnaceInventoryIn, 0, 56, 17));
        this.addSlotToContainer(new SlotHolder(furnaceInventoryIn, 1, 56, 53));
        this.addSlotToContainer(new LiquidFlow(playerInventoryIn.player, furnaceInventoryIn, 2, 116, 35));
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // The main inventory uses player indices 9 to 35; for row 1, column 2 the index is
                // 20, drawn at x 44, y 102.
                this.addSlotToContainer(new SlotHolder(playerInventoryIn, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int k = 0; k < 9; ++k) {
            this.addSlotToContainer(new SlotHolder(playerInventoryIn, k, 8 + k * 18, 142));
        }
    }
    
    @Override
    public void detectAndSendChanges() {
        super.detectAndSendChanges();
        for (int i = 0; i < this.listeners.size(); ++i) {
            final IContainerListener icontainerlistener = (IContainerListener)this.listeners.get(i);
            if (this.lastCookTime != this.furnace.cookTime) {
                icontainerlistener.sendWindowProperty(this, 0, this.furnace.cookTime);
            }
            if (this.lastCookTotal != this.furnace.burnTime) {
                icontainerlistener.sendWindowProperty(this, 1, this.furnace.burnTime);
            }
            if (this.lastBurnTime != this.furnace.maxBurnTime) {
                icontainerlistener.sendWindowProperty(this, 2, this.furnace.maxBurnTime);
            }
        }
        // The last values are updated only after every listener has been checked, so each listener
        // is sent the same changes.
        this.lastCookTime = this.furnace.cookTime;
        this.lastCookTotal = this.furnace.burnTime;
        this.lastBurnTime = this.furnace.maxBurnTime;
    }
    
    @Override
    public boolean canInteractWith(final PlayerEntity3 playerIn) {
        return this.furnace.isUsableByPlayer(playerIn);
    }
    
    @Override
    public void onSlotChanged(final int id, final int data) {
        if (id == 0) {
            this.furnace.cookTime = data;
        }
        if (id == 1) {
            this.furnace.burnTime = data;
        }
        if (id == 2) {
            this.furnace.maxBurnTime = data;
        }
    }
    
    @Override
    public ItemStack4 getSlotStackShift(final PlayerEntity3 player, final int index) {
        // Returns a copy of the stack as it was before moving, or null when nothing could be
        // moved. Merge ranges include the start and exclude the end, so 3 to 39 covers all 36
        // player slots.
        ItemStack4 itemstack = null;
        final SlotHolder slot = (SlotHolder)this.inventorySlots.get(index);
        if (slot != null && slot.hasEntry()) {
            final ItemStack4 itemstack2 = slot.getEntry();
            itemstack = itemstack2.copy();
            if (index == 2) {
                if (!this.mergeItemStack(itemstack2, 3, 39, true)) {
                    return null;
                }
                slot.mergeWith(itemstack2, itemstack);
            }
            else if (index != 1 && index != 0) {
                // Items found by this lookup go to the input slot before the fuel test runs, so an
                // item that passes both goes to input; any other item moves between main inventory
                // and hotbar.
                if (SpawnTable.getInstance().findByKey(itemstack2) != null) {
                    if (!this.mergeItemStack(itemstack2, 0, 1, false)) {
                        return null;
                    }
                }
                else if (FurnaceBlockEntity.isItemFuel(itemstack2)) {
                    if (!this.mergeItemStack(itemstack2, 1, 2, false)) {
                        return null;
                    }
                }
                else if (index >= 3 && index < 30) {
                    if (!this.mergeItemStack(itemstack2, 30, 39, false)) {
                        return null;
                    }
                }
                else if (index >= 30 && index < 39 && !this.mergeItemStack(itemstack2, 3, 30, false)) {
                    return null;
                }
            }
            else if (!this.mergeItemStack(itemstack2, 3, 39, false)) {
                return null;
            }
            if (itemstack2.stackSize == 0) {
                slot.setEntry(null);
            }
            else {
                slot.markDirty();
            }
            // An unchanged size means no items moved, so null is returned and onChange is not
            // called.
            if (itemstack2.stackSize == itemstack.stackSize) {
                return null;
            }
            slot.onChange(player, itemstack2);
        }
        return itemstack;
    }
    
    @Override
    public void addListener(final IContainerListener listener) {
        super.addListener(listener);
        // A new listener gets all three values at once instead of waiting for one of them to
        // change.
        listener.sendWindowProperty(this, 0, this.furnace.cookTime);
        listener.sendWindowProperty(this, 1, this.furnace.burnTime);
        listener.sendWindowProperty(this, 2, this.furnace.maxBurnTime);
    }
}
