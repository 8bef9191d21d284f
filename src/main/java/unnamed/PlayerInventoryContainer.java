/*
 * Container that joins a HopperBlockEntity with a player inventory. Slots 0 to 2 are OutputSlots,
 * slot 3 takes items that pass their isValidArmor check, slots 4 to 30 map to the main player
 * inventory and slots 31 to 39 to the hotbar. The block entity's progress value is sent to
 * listeners as property 0 when each one is added and whenever detectAndSendChanges sees it change,
 * and onSlotChanged writes property 0 back. getSlotStackShift moves stacks between these slot
 * ranges on shift-click.
 */
package unnamed;

public final class PlayerInventoryContainer extends Container {
    
    private static final String        EMPTY_STRING = "";
    
    private final SlotHolder               chance;
    private HopperBlockEntity          inventory;
    /**
     * Last progress value sent to listeners; it starts at 0, so a nonzero progress is sent on the
     * first detectAndSendChanges.
     */
    private int                       cachedSize;
    
    @Override
    public void addListener(final IContainerListener arg0) {
        super.addListener(arg0);
        // Sends the current progress at once, so a new listener is in sync before any change
        // happens.
        arg0.sendSlotContents(this, 0, this.inventory.getProgress());
    }
    
    public PlayerInventoryContainer(final PlayerInventory arg0, final HopperBlockEntity arg1) {
        super();
        this.inventory = arg1;
        int i = 0;
        this.addSlotToContainer(new OutputSlot(arg0.player, arg1, 0, 56, 46));
        this.addSlotToContainer(new OutputSlot(arg0.player, arg1, 1, 79, 53));
        this.addSlotToContainer(new OutputSlot(arg0.player, arg1, 2, 102, 46));
        this.chance = this.addSlotToContainer(new SlotHolder(arg1, 3, 79, 17) {
            
            private static final String        inventory = "";
            
            @Override
            public boolean canPlace(final ItemStack4 arg0) {
                if(arg0 != null) {
                    return arg0.getItem().isValidArmor(arg0);
                }
                return false;
            }
            
            @Override
            public int getSize() {
                // Unlike the three single-item output slots, this one holds up to 64.
                return 64;
            }
        });
        for(i = 0; i < 3; ++i) {
            for(int j = 0; j < 9; ++j) {
                // Player indexes 9 to 35 fill three rows of nine; for i = 1 and j = 2 the index is
                // 20, placed at x 44, y 102.
                this.addSlotToContainer(new SlotHolder(arg0, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for(int k = 0; k < 9; ++k) {
            this.addSlotToContainer(new SlotHolder(arg0, k, 8 + k * 18, 142));
        }
    }
    
    @Override
    public void detectAndSendChanges() {
        final int i = 0;
          super.detectAndSendChanges();
         for (int index = i; index<this.listeners.size(); index++)
         {
             final IContainerListener listener = (IContainerListener) this.listeners.get(index);
  
             if (this.cachedSize != this.inventory.getProgress())
             {
                 // i is 0 here, the same property id that onSlotChanged handles.
                 listener.sendSlotContents(this, i, this.inventory.getProgress());
              }
         }
          // Updated after the loop, so every listener receives the change before it is recorded as
          // sent.
          this.cachedSize = this.inventory.getProgress();
     }   
    
    @Override
    public boolean canInteractWith(final PlayerEntity3 arg0) {
        return this.inventory.isUsableByPlayer(arg0);
    }
    
    @Override
    public ItemStack4 getSlotStackShift(final PlayerEntity3 arg0, final int arg1) {
        ItemStack4 itemstack2 = null;
        final SlotHolder slot = (SlotHolder)this.inventorySlots.get(arg1);
        if(slot != null && slot.getHasStack()) {
            final ItemStack4 itemstack3 = slot.getStack();
            itemstack2 = itemstack3.copy();
            // slots 0-3 belong to the inventory, 4-39 to the player
            if((arg1 < 0 || arg1 > 2) && arg1 != 3) {
                // The ingredient slot is tried first; only when it is filled or rejects the item
                // does routing fall to the potion slots or the player areas.
                if(this.chance.getHasStack() || !this.chance.isItemValid(itemstack3)) {
                    if(OutputSlot.isArmor(itemstack2)) {
                        // Potions and bottles go to slots 0 to 2, so a potion clicked in slot 10
                        // lands there when slot 3 is occupied or rejects it.
                        if(!this.mergeItemStack(itemstack3, 0, 3, false)) {
                            return null;
                        }
                    }
                    else if(arg1 >= 4 && arg1 < 31) {
                        if(!this.mergeItemStack(itemstack3, 31, 40, false)) {
                            return null;
                        }
                    }
                    else if(arg1 >= 31 && arg1 < 40) {
                        if(!this.mergeItemStack(itemstack3, 4, 31, false)) {
                            return null;
                        }
                    }
                    else if(!this.mergeItemStack(itemstack3, 4, 40, false)) {
                        return null;
                    }
                }
                else if(!this.mergeItemStack(itemstack3, 3, 4, false)) {
                    return null;
                }
            }
            else {
                // Stacks taken from slots 0 to 3 go to player slots 4 to 39.
                if(!this.mergeItemStack(itemstack3, 4, 40, true)) {
                    return null;
                }
                slot.onSlotChange(itemstack3, itemstack2);
            }
            if(itemstack3.stackSize == 0) {
                slot.putStack((ItemStack4)null);
            }
            else {
                slot.onSlotChanged();
            }
            // An unchanged count means nothing moved, which is reported as null.
            if(itemstack3.stackSize == itemstack2.stackSize) {
                return null;
            }
            slot.onPickupFromSlot(arg0, itemstack3);
        }
        return itemstack2;
    }
    
    @Override
    public void onSlotChanged(final int arg0, final int arg1) {
        switch(arg0) {
            case 0: {
                this.inventory.setField(arg1);
            }
        }
    }

    public PlayerInventoryContainer(final PlayerInventory playerInventory, final GameView brewingStand) {
        this(playerInventory, (HopperBlockEntity) brewingStand);
    }
}
