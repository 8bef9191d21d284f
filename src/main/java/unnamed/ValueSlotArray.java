/*
 * Fixed-size inventory backed by an array of stacks, with a name, a custom-name flag and a stack
 * limit of 64. decrStackSize and setInventorySlotContents call tick, which notifies each
 * registered SlotListener with this inventory; removeStackFromSlot does not notify. Every slot
 * accepts any item and every player may use it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ValueSlotArray implements GameView {
   private ItemStack4[] slots;
   private int capacity;
   private static final String EMPTY_STRING = "";
   /**
    * Created lazily by addListener and null until then; tick treats null as having no listeners.
    */
   private List listeners;
   private String name;
   private boolean named;

   @Override
   public void closeInventory() {
   }

   public void removeListener(SlotListener listener) {
      this.listeners.remove(listener);
   }

   /**
    * capacity fixes both the slot array length and the value getSize reports.
    */
   public ValueSlotArray(String name, boolean named, int capacity) {
      this.name = name;
      this.named = named;
      this.capacity = capacity;
      this.slots = new ItemStack4[capacity];
   }

   @Override
   public void tick() {
      if (this.listeners != null) {
         for(int i = 0; i < this.listeners.size(); ++i) {
            SlotListener listener = (SlotListener)this.listeners.get(i);
            listener.onTick(this);
         }

      }
   }

   // Removes the stack from the slot and returns it.
   @Override
   public ItemStack4 removeStackFromSlot(int index) {
      if (this.slots[index] != null) {
         ItemStack4 itemstack = this.slots[index];
         this.slots[index] = null;
         return itemstack;
      } else {
         return null;
      }
   }

   @Override
   public int getInventoryStackLimit() {
      return 64;
   }

   @Override
   public boolean isItemValidForSlot(int index, ItemStack4 itemstack) {
      return true;
   }

   @Override
   public ItemStack4 getStackInSlot(int index) {
      // The only accessor that bounds-checks: out-of-range indices return null, while the other
      // slot methods index the array directly and throw.
      return index >= 0 && index < this.slots.length ? this.slots[index] : null;
   }

   /**
    * Renaming also sets the custom-name flag, so hasCustomName returns true afterwards.
    */
   public void setName(String name) {
      this.named = true;
      this.name = name;
   }

   @Override
   public ItemStack4 decrStackSize(int index, int amount) {
      if (this.slots[index] != null) {
         ItemStack4 itemstack;
         // Taking at least the whole stack returns the stack itself and empties the slot, so size
         // 5 with amount 8 returns all 5.
         if (this.slots[index].stackSize <= amount) {
            itemstack = this.slots[index];
            this.slots[index] = null;
            this.tick();
            return itemstack;
         } else {
            // Otherwise the requested part comes from splitStack, and the slot is cleared if that
            // leaves it at zero.
            itemstack = this.slots[index].splitStack(amount);
            if (this.slots[index].stackSize == 0) {
               this.slots[index] = null;
            }

            this.tick();
            return itemstack;
         }
      } else {
         return null;
      }
   }

   @Override
   public void openInventory() {
   }

   @Override
   public void setInventorySlotContents(int index, ItemStack4 itemstack) {
      this.slots[index] = itemstack;
      // Clamps the stored stack in place to the limit, so a stack of 80 is cut to 64 and the
      // caller's object is changed as well.
      if (itemstack != null && itemstack.stackSize > this.getInventoryStackLimit()) {
         itemstack.stackSize = this.getInventoryStackLimit();
      }

      this.tick();
   }

   public void addListener(SlotListener listener) {
      if (this.listeners == null) {
         this.listeners = new ArrayList();
      }

      this.listeners.add(listener);
   }

   @Override
   public boolean hasCustomName() {
      return this.named;
   }

   @Override
   public boolean isUsableByPlayer(PlayerEntity3 player) {
      return true;
   }

   @Override
   public String getInventoryName() {
      return this.name;
   }

   @Override
   public int getSize() {
      return this.capacity;
   }
}
