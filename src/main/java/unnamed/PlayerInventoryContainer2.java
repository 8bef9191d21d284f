/*
 * A player inventory container with a 2x2 crafting grid. Slot indices come from the order in the
 * constructor: 0 is the crafting result, 1–4 the grid, 5–8 four restricted slots mapped to the
 * last four inventory indices, 9–35 the main inventory and 36–44 the hotbar (inventory 0–8).
 * Shift-click routing depends on those ranges. Each grid change recomputes the result slot, and
 * closing the container drops the grid contents.
 */
package unnamed;

public final class PlayerInventoryContainer2
extends Container {
   private final PlayerEntity3 playerInventory;
   public GameView resultInventory;
   public CachedSlotArray craftingGrid = new CachedSlotArray(this, 2, 2);
   private static final String EMPTY = "";
   public boolean editable;

   @Override
   public ItemStack4 getSlotStackShift(PlayerEntity3 player, int i) {
      ItemStack4 itemstack = null;
      SlotHolder slot;
      if ((slot = (SlotHolder)this.inventorySlots.get(i)) != null && slot.hasEntry()) {
         ItemStack4 itemstack1;
         itemstack = (itemstack1 = slot.getEntry()).copy();
         if (i == 0) {
            // The true flag fills the target range in reverse, from the hotbar end. onTake then
            // runs with the original and moved stacks so the crafting side can respond.
            if (!this.mergeItemStack(itemstack1, 9, 45, true)) {
               return null;
            }
            slot.onTake(itemstack1, itemstack);
         } else if (i >= 1 && i < 5) {
            if (!this.mergeItemStack(itemstack1, 9, 45, false)) {
               return null;
            }
         } else if (i >= 5 && i < 9) {
            if (!this.mergeItemStack(itemstack1, 9, 45, false)) {
               return null;
            }
         } else if (itemstack.getItem() instanceof PowerWireTile && !((SlotHolder)this.inventorySlots.get(5 + ((PowerWireTile)itemstack.getItem()).slotIndex)).hasEntry()) {
            if (!this.mergeItemStack(itemstack1, 5 + ((PowerWireTile)itemstack.getItem()).slotIndex, 5 + ((PowerWireTile)itemstack.getItem()).slotIndex + 1, false)) {
               return null;
            }
         } else if (i >= 9 && i < 36) {
            if (!this.mergeItemStack(itemstack1, 36, 45, false)) {
               return null;
            }
         } else if (i >= 36 && i < 45) {
            if (!this.mergeItemStack(itemstack1, 9, 36, false)) {
               return null;
            }
         } else if (!this.mergeItemStack(itemstack1, 9, 45, false)) {
            return null;
         }
         if (itemstack1.stackSize == 0) {
            slot.setStack(null);
         } else {
            slot.markDirty();
         }
         // An unchanged size means the merge moved nothing, so the shift-click reports no change.
         if (itemstack1.stackSize == itemstack.stackSize) {
            return null;
         }
         slot.onChange(player, itemstack1);
      }
      return itemstack;
   }

   @Override
   public void onCraftMatrixChanged(GameView inventory) {
      this.resultInventory.setInventorySlotContents(0, RuleTable.getInstance().getCraftingResult(this.craftingGrid, this.playerInventory.world));
   }

   @Override
   public boolean canMergeStack(ItemStack4 stack, SlotHolder slot) {
      // Keeps merge operations from pulling items out of the crafting result slot.
      return slot.container != this.resultInventory && super.canMergeStack(stack, slot);
   }

   public PlayerInventoryContainer2(final PlayerInventory inventory, boolean flag, PlayerEntity3 player) {
      this.resultInventory = new ResultInventory();
      this.editable = flag;
      this.playerInventory = player;
      this.addSlotToContainer(new FurnaceStyleSlotContainer(inventory.player, this.craftingGrid, this.resultInventory, 0, 144, 36));
      for (int i = 0; i < 2; ++i) {
         for (int j = 0; j < 2; ++j) {
            this.addSlotToContainer(new SlotHolder(this.craftingGrid, j + i * 2, 88 + j * 18, 26 + i * 18));
         }
      }
      for (int i1 = 0; i1 < 4; ++i1) {
         final int index = i1;
         // Restricted slot i1 maps to inventory index size-1-i1, so slot 5 uses the last inventory
         // index and slot 8 the fourth from last.
         this.addSlotToContainer(new SlotHolder(inventory, inventory.getSize() - 1 - i1, 8, 8 + i1 * 18){
            private static final String EMPTY = "";

            @Override
            public Icon getTrigger() {
               return PowerWireTile.getNodeByIndex(index);
            }

            @Override
            public int getSize() {
               return 1;
            }

            @Override
            public boolean canPlace(ItemStack4 item) {
               if (item == null) {
                  return false;
               }
               if (item.getItem() instanceof PowerWireTile) {
                  return ((PowerWireTile)item.getItem()).slotIndex == index;
               }
               // Besides matching PowerWireTile items, two specific items are accepted, but only
               // in the first restricted slot.
               if (item.getItem() == Item.getItemByToken(KeywordTokens.tokLd) || item.getItem() == KeywordTokens2.tokOUpper) {
                  return index == 0;
               }
               return false;
            }
         });
      }
      for (int i1 = 0; i1 < 3; ++i1) {
         for (int j = 0; j < 9; ++j) {
            this.addSlotToContainer(new SlotHolder(inventory, j + (i1 + 1) * 9, 8 + j * 18, 84 + i1 * 18));
         }
      }
      for (int i1 = 0; i1 < 9; ++i1) {
         this.addSlotToContainer(new SlotHolder(inventory, i1, 8 + i1 * 18, 142));
      }
      // Fills the result slot once after every slot exists, so the initial grid contents have an
      // up-to-date result.
      this.onCraftMatrixChanged(this.craftingGrid);
   }

   @Override
   public void clearHeldItem(PlayerEntity3 player) {
      super.clearHeldItem(player);
      for (int i = 0; i < 4; ++i) {
         ItemStack4 itemstack;
         // Only non-empty grid cells are dropped. The result slot is then cleared without a drop,
         // because its item only reflects the grid.
         if ((itemstack = this.craftingGrid.removeStackFromSlot(i)) == null) continue;
         player.dropItem(itemstack, false);
      }
      this.resultInventory.setInventorySlotContents(0, null);
   }

   @Override
   public boolean canInteractWith(PlayerEntity3 player) {
      return true;
   }
}
