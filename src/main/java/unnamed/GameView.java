/*
 * Contract for a slot-based container: stacks are read, set, removed or shrunk by int index, and
 * callers get open and close hooks, per-player usability, slot validity and a stack limit. getName
 * defaults to getInventoryName.
 */
package unnamed;

public interface GameView {
   boolean hasCustomName();

   ItemStack4 getStackInSlot(int index);

   void openInventory();

   boolean isUsableByPlayer(PlayerEntity3 player);

   void tick();

   void setInventorySlotContents(int index, ItemStack4 stack);

   ItemStack4 removeStackFromSlot(int index);

   String getInventoryName();

   void closeInventory();

   ItemStack4 decrStackSize(int index, int amount);

   int getSize();

   boolean isItemValidForSlot(int index, ItemStack4 stack);

   int getInventoryStackLimit();

   default String getName() {
      return this.getInventoryName();
   }
}
