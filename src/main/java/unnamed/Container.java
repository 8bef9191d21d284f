/*
 * Holds the slot list of an inventory window and turns click, drag and key actions from a player
 * into moves of item stacks between slots, the player's cursor stack and the world. slotClick is
 * the entry point for those actions; it branches on its mode argument (named shift). A mode 5 drag
 * spans several calls that share dragStage, dragSlots and dragHeader until it ends or is reset.
 * Slots are registered through addSlotToContainer, which keeps inventoryItemStacks as a parallel
 * snapshot list, and detectAndSendChanges compares slots with those snapshots to push each changed
 * slot to the registered listeners. Subclasses supply canInteractWith and may override hooks such
 * as getSlotStackShift, canMergeStack and canDragIntoSlot, whose base versions return null or a
 * fixed boolean.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class Container
{
   /**
    * Snapshot of each slot's stack as last reported to listeners, kept at the same index as its
    * slot in inventorySlots.
    */
   public List inventoryItemStacks = new ArrayList<ItemStack4>();
   /**
    * SlotHolder objects in registration order; a slot's position here is the slotId used by
    * slotClick and getSlot.
    */
   public List inventorySlots = new ArrayList();
   public int windowId;
   /**
    * Counter behind getNextTransactionID; being a short, it wraps from 32767 to -32768 once it
    * runs past its maximum.
    */
   private short transactionID;

   /**
    * Players for whom this container is currently disabled.
    */
   private Set disabledPlayers = new HashSet();

   private static final String emptyString = "";

   /**
    * Only headers 0 and 1 may start a drag; any other header taken from getDragHeader makes
    * slotClick reset the drag.
    */
   public static boolean isValidDragHeader(int header)
   {
      return header == 0 || header == 1;
   }

   /**
    * Walks every slot in order and compares its current stack with the snapshot at the same index;
    * each changed slot is reported to every listener. The two lists must stay the same length,
    * which addSlotToContainer ensures.
    */
   public void detectAndSendChanges()
   {
      for (int index = 0; index < this.inventorySlots.size(); ++index)
      {
         ItemStack4 current = ((SlotHolder)this.inventorySlots.get(index)).getEntry();
         ItemStack4 previous = (ItemStack4)this.inventoryItemStacks.get(index);

         if (!ItemStack4.areItemStacksEqual(previous, current))
         {
            // Storing a copy rather than the live stack keeps the snapshot from changing along
            // with the slot, so later edits to the slot still show up as differences.
            previous = current == null ? null : current.copy();
            this.inventoryItemStacks.set(index, previous);

            for (int listenerIndex = 0; listenerIndex < this.listeners.size(); ++listenerIndex)
            {
               ((IContainerListener)this.listeners.get(listenerIndex)).sendSlotContents(this, index, previous);
            }
         }
      }
   }

   public abstract boolean canInteractWith(PlayerEntity3 player);

   /**
    * Returns the first registered slot that reports itself as showing the given index of the given
    * inventory, or null when none does.
    */
   public SlotHolder getSlotFor(GameView inventory, int slotIndex)
   {
      for (int index = 0; index < this.inventorySlots.size(); ++index)
      {
         SlotHolder slot = (SlotHolder)this.inventorySlots.get(index);

         if (slot.isSlotInInventory(inventory, slotIndex))
         {
            return slot;
         }
      }

      return null;
   }

   public SlotHolder getSlot(int index)
   {
      return (SlotHolder) this.inventorySlots.get(index);
   }

   /**
    * Replays the click as a mode 1 shift-click on the same slot through slotClick; slotClick calls
    * this to repeat a shift-click while the slot still holds the same item.
    */
   public void quickMove(int slotId, int button, boolean shift, PlayerEntity3 player2)
   {
      slotClick(slotId, button, 1, player2);
   }

   /**
    * Any change reported for this inventory triggers a full comparison and broadcast of slot
    * contents.
    */
   public void onCraftMatrixChanged(GameView inventory)
   {
      this.detectAndSendChanges();
   }

   public void putStackInSlot(int slotIndex, ItemStack4 stack)
   {
      this.getSlot(slotIndex).putStack(stack);
   }

   /**
    * Fills slots from index 0 onward; getSlot throws IndexOutOfBoundsException from the list if
    * the array is longer than the number of registered slots.
    */
   public void putStacksInSlots(ItemStack4[] stacks)
   {
      for (int index = 0; index < stacks.length; ++index)
      {
         this.getSlot(index).putStack(stacks[index]);
      }
   }

   public void onSlotChanged(int id, int data)
   {
   }

   /**
    * Pre-increments, so the first ID handed out is 1.
    */
   public short getNextTransactionID(PlayerInventory inventory)
   {
      ++this.transactionID;
      return this.transactionID;
   }

   public boolean canDrag(PlayerEntity3 player, int slotIndex)
   {
      return false;
   }

   /**
    * Single dispatcher for window actions. slotId selects the slot, clickType is a button number
    * (a hotbar index in mode 2, a packed drag state in mode 5), and shift picks the mode: 0 plain
    * click, 1 shift-click, 2 hotbar swap, 3 full-stack copy, 4 drop from a slot, 5 drag step, 6
    * gather matching items onto the cursor. The result is a copy of the slot's prior stack for a
    * plain click on an occupied slot, a copy of getSlotStackShift's result for a shift-click, and
    * null otherwise.
    */
   public ItemStack4 slotClick(int slotId, int clickType, int shift, PlayerEntity3 player2)
   {
      ItemStack4 result = null;
      PlayerInventory inventory = player2.inventory;
      SlotHolder slot;
      ItemStack4 stack;

      // Mode 5 is a drag spread over several calls. clickType packs a stage in its low two bits
      // and a header in the next two: a stage 0 call starts the drag, stage 1 calls add slots, and
      // a stage 2 call spreads the cursor stack over the collected slots and ends the drag.
      if (shift == 5)
      {
         int previousStage = this.dragStage;
         this.dragStage = getDragStage(clickType);

         // dragStage already holds the new stage here. The stage must stay the same between calls
         // or go from 1 to 2; any other jump, such as a start arriving while a drag is under way,
         // abandons the drag.
         if ((previousStage != 1 || this.dragStage != 2) && previousStage != this.dragStage)
         {
            this.resetDrag();
         }
         else if (inventory.getCursorStack() == null)
         {
            // With an empty cursor there is nothing to spread, so the drag is dropped.
            this.resetDrag();
         }
         else if (this.dragStage == 0)
         {
            this.dragHeader = getDragHeader(clickType);

            if (isValidDragHeader(this.dragHeader))
            {
               // The stored stage moves to 1 at once so that the following stage 1 calls pass the
               // check above.
               this.dragStage = 1;
               this.dragSlots.clear();
            }
            else
            {
               this.resetDrag();
            }
         }
         else if (this.dragStage == 1)
         {
            slot = slotId >= 0 && slotId < this.inventorySlots.size() ? (SlotHolder)this.inventorySlots.get(slotId) : null;

            // A slot joins only if it can take the cursor item and the cursor still holds more
            // items than slots already chosen, so each slot can get at least one. dragSlots is a
            // set, so passing over a slot twice adds it once.
            if (slot != null && canAddItemToSlot(slot, inventory.getCursorStack(), true) && slot.isItemValid(inventory.getCursorStack()) && inventory.getCursorStack().stackSize > this.dragSlots.size() && this.canDragIntoSlot(slot))
            {
               this.dragSlots.add(slot);
            }
         }
         else if (this.dragStage == 2)
         {
            if (!this.dragSlots.isEmpty())
            {
               // stack is a working copy whose size is replaced by what is left at the end; the
               // real cursor stack is not changed inside the loop, so every check below sees its
               // original size.
               stack = inventory.getCursorStack().copy();
               int remaining = inventory.getCursorStack().stackSize;
               Iterator iterator = this.dragSlots.iterator();

               while (iterator.hasNext())
               {
                  SlotHolder dragSlot = (SlotHolder)iterator.next();

                  if (dragSlot != null && canAddItemToSlot(dragSlot, inventory.getCursorStack(), true) && dragSlot.isItemValid(inventory.getCursorStack()) && inventory.getCursorStack().stackSize >= this.dragSlots.size() && this.canDragIntoSlot(dragSlot))
                  {
                     // Each slot starts from a copy of the whole cursor stack.
                     // distributeDraggedStack turns it into this slot's share plus what the slot
                     // already held, and the result is then capped by the item's maximum and the
                     // slot's size. Only the added part is taken from remaining. Example with
                     // header 1: a cursor of 5 over three matching slots that each hold 2 gives
                     // each slot 3 and leaves 5 - 3 = 2 on the cursor.
                     ItemStack4 placed = stack.copy();
                     int existing = dragSlot.hasEntry() ? dragSlot.getEntry().stackSize : 0;
                     distributeDraggedStack(this.dragSlots, this.dragHeader, placed, existing);

                     if (placed.stackSize > placed.getMaxStackSize())
                     {
                        placed.stackSize = placed.getMaxStackSize();
                     }

                     if (placed.stackSize > dragSlot.getSize())
                     {
                        placed.stackSize = dragSlot.getSize();
                     }

                     remaining -= placed.stackSize - existing;
                     dragSlot.putStack(placed);
                  }
               }

               stack.stackSize = remaining;

               // A fully spent cursor is cleared rather than left holding an empty stack.
               if (stack.stackSize <= 0)
               {
                  stack = null;
               }

               inventory.setCursorStack(stack);
            }

            // Stage 2 finishes the drag whether or not anything was placed.
            this.resetDrag();
         }
         else
         {
            this.resetDrag();
         }
      }
      else if (this.dragStage != 0)
      {
         // A non-drag action that arrives mid-drag only cancels the drag; the action itself is not
         // carried out.
         this.resetDrag();
      }
      else
      {
         ItemStack4 moved;
         int amount;

         if ((clickType == 0 || clickType == 1) && (shift == 0 || shift == 1))
         {
            // slotId -999 drops items from the cursor instead of touching a slot: button 0 drops
            // the whole cursor stack, and button 1 drops one item split off it, clearing the
            // cursor once it reaches zero.
            if (slotId == -999)
            {
               if (inventory.getCursorStack() != null && slotId == -999)
               {
                  if (clickType == 0)
                  {
                     player2.dropItem(inventory.getCursorStack(), true);
                     inventory.setCursorStack((ItemStack4) null);
                  }

                  if (clickType == 1)
                  {
                     player2.dropItem(inventory.getCursorStack().splitStack(1), true);

                     if (inventory.getCursorStack().stackSize == 0)
                     {
                        inventory.setCursorStack((ItemStack4) null);
                     }
                  }
               }
            }
            else if (shift == 1) //If it is a shift-click
            {
               if (slotId < 0 || slotId >= this.inventorySlots.size())
               {
                  return null;
               }

               slot = (SlotHolder)this.inventorySlots.get(slotId);

               if (slot != null && slot.canUse(player2))
               {
                  // The base getSlotStackShift returns null, so a shift-click does nothing unless
                  // a subclass overrides it. When the hook returns a stack and the slot still
                  // holds that item, quickMove re-enters slotClick for the same slot, repeating
                  // until the hook returns null or the slot's item changes.
                  ItemStack4 shifted = this.getSlotStackShift(player2, slotId);

                  if (shifted != null)
                  {
                     Item item = shifted.getItem();
                     result = shifted.copy();

                     if (slot.getEntry() != null && slot.getEntry().getItem() == item)
                     {
                        this.quickMove(slotId, clickType, true, player2);
                     }
                  }
               }
            }
            else //Standard Cursor Item Movement
            {
               if (slotId < 0 || slotId >= this.inventorySlots.size())
               {
                  return null;
               }

               slot = (SlotHolder)this.inventorySlots.get(slotId);

               if (slot != null)
               {
                  stack = slot.getEntry(); //What is in the slot, note that it may be null
                  ItemStack4 cursor = inventory.getCursorStack(); //What is in your cursor

                  if (stack != null)
                  {
                     result = stack.copy();
                  }

                  // Empty slot: button 0 places the whole cursor and button 1 places one item,
                  // both capped at the slot's size.
                  if (stack == null)
                  {
                     if (cursor != null && slot.isItemValid(cursor))
                     {
                        amount = clickType == 0 ? cursor.stackSize : 1;

                        if (amount > slot.getSize())
                        {
                           amount = slot.getSize();
                        }

                        if (cursor.stackSize >= amount)
                        {
                           slot.putStack(cursor.splitStack(amount));
                        }

                        if (cursor.stackSize == 0)
                        {
                           inventory.setCursorStack((ItemStack4) null);
                        }
                     }
                  }
                  else if (slot.canUse(player2))
                  {
                     if (cursor == null)
                     {
                        // Button 0 takes the whole stack and button 1 takes half rounded up; for
                        // example, 5 gives 3 to the cursor and leaves 2.
                        amount = clickType == 0 ? stack.stackSize : (stack.stackSize + 1) / 2;
                        // The returned stack becomes the cursor, and if the slot's own stack has
                        // dropped to zero the slot is emptied.
                        moved = slot.putStackSize(amount);
                        inventory.setCursorStack(moved);

                        if (stack.stackSize == 0)
                        {
                           slot.putStack((ItemStack4) null);
                        }

                        slot.onChange(player2, inventory.getCursorStack());
                     }
                     else if (slot.isItemValid(cursor))
                     {
                        // Same item, damage and tags: the slot is topped up from the cursor.
                        // Example: slot holds 60, cursor holds 10, and slot size and item maximum
                        // are both 64; button 0 asks for 10, which is capped to 4, leaving 6 on
                        // the cursor.
                        if (stack.getItem() == cursor.getItem() && stack.getDamage() == cursor.getDamage() && ItemStack4.areTagsEqual(stack, cursor))
                        {
                           amount = clickType == 0 ? cursor.stackSize : 1;

                           if (amount > slot.getSize() - stack.stackSize)
                           {
                              amount = slot.getSize() - stack.stackSize;
                           }

                           if (amount > cursor.getMaxStackSize() - stack.stackSize)
                           {
                              amount = cursor.getMaxStackSize() - stack.stackSize;
                           }

                           // The split-off stack is not kept; the items reach the slot through the
                           // stackSize increase below.
                           cursor.splitStack(amount);

                           if (cursor.stackSize == 0)
                           {
                              inventory.setCursorStack((ItemStack4) null);
                           }

                           stack.stackSize += amount;
                        }
                        else if (cursor.stackSize <= slot.getSize())
                        {
                           // Different items: cursor and slot contents trade places, but only if
                           // the whole cursor fits within the slot's size.
                           slot.putStack(cursor);
                           inventory.setCursorStack(stack);
                        }
                     }
                     else if (stack.getItem() == cursor.getItem() && cursor.getMaxStackSize() > 1 && (!stack.getHasSubtypes() || stack.getDamage() == cursor.getDamage()) && ItemStack4.areTagsEqual(stack, cursor))
                     {
                        // The slot rejects the cursor item but holds the same item, so the whole
                        // slot stack is pulled onto the cursor if it fits. For example, a cursor
                        // of 30 and a slot of 20 with maximum 64 make a cursor of 50 and an empty
                        // slot; otherwise nothing moves.
                        amount = stack.stackSize;

                        if (amount > 0 && amount + cursor.stackSize <= cursor.getMaxStackSize())
                        {
                           cursor.stackSize += amount;
                           stack = slot.putStackSize(amount);

                           if (stack.stackSize == 0)
                           {
                              slot.putStack((ItemStack4) null);
                           }

                           slot.onChange(player2, inventory.getCursorStack());
                        }
                     }
                  }

                  // Runs after any plain click on a valid slot, even when nothing moved.
                  slot.markDirty();
               }
            }
         }
         else if (shift == 2 && clickType >= 0 && clickType < 9 && slotId >= 0 && slotId < this.inventorySlots.size()) //Using a hot bar slot to swap
         {
            // In mode 2, clickType is the index of a slot in the player's inventory, limited to 0
            // to 8.
            slot = (SlotHolder)this.inventorySlots.get(slotId);

            if (slot.canUse(player2))
            {
               stack = inventory.getStackInSlot(clickType);
               // A swap is possible when that inventory slot is empty, or when the clicked slot
               // belongs to the player's own inventory and accepts its stack; failing both, a free
               // inventory slot lets the displaced stack be stored elsewhere.
               boolean canSwap = stack == null || slot.inventory == inventory && slot.isItemValid(stack);
               int emptySlot = -1;

               if (!canSwap)
               {
                  emptySlot = inventory.firstEmptySlot();
                  canSwap |= emptySlot > -1;
               }

               if (slot.hasEntry() && canSwap)
               {
                  moved = slot.getEntry();
                  inventory.setInventorySlotContents(clickType, moved.copy());

                  // When the inventory stack cannot go into the clicked slot, it is passed to
                  // returnStack and the clicked slot is emptied; otherwise the two stacks trade
                  // places.
                  if ((slot.inventory != inventory || !slot.isItemValid(stack)) && stack != null)
                  {
                     if (emptySlot > -1)
                     {
                        inventory.returnStack(stack);
                        slot.putStackSize(moved.stackSize);
                        slot.putStack((ItemStack4) null);
                        slot.onChange(player2, moved);
                     }
                  }
                  else
                  {
                     slot.putStackSize(moved.stackSize);
                     slot.putStack(stack);
                     slot.onChange(player2, moved);
                  }
               }
               else if (!slot.hasEntry() && stack != null && slot.isItemValid(stack))
               {
                  // Clicked slot is empty: the inventory stack moves into it and its inventory
                  // slot is cleared.
                  inventory.setInventorySlotContents(clickType, (ItemStack4)null);
                  slot.putStack(stack);
               }
            }
         }
         else if (shift == 3 && player2.abilities.allowEdit && inventory.getCursorStack() == null && slotId >= 0 && slotId < this.inventorySlots.size())
         {
            // Mode 3 needs the player's abilities to allow editing and an empty cursor; the cursor
            // receives a copy of the slot stack sized to the item's maximum, and the slot is left
            // unchanged.
            slot = (SlotHolder)this.inventorySlots.get(slotId);

            if (slot != null && slot.hasEntry())
            {
               stack = slot.getEntry().copy();
               stack.stackSize = stack.getMaxStackSize();
               inventory.setCursorStack(stack);
            }
         }
         else if (shift == 4 && inventory.getCursorStack() == null && slotId >= 0 && slotId < this.inventorySlots.size())
         {
            slot = (SlotHolder)this.inventorySlots.get(slotId);

            if (slot != null && slot.hasEntry() && slot.canUse(player2))
            {
               // Mode 4 needs an empty cursor: button 0 takes one item, any other button takes the
               // whole stack, and the taken stack is dropped into the world.
               stack = slot.putStackSize(clickType == 0 ? 1 : slot.getEntry().stackSize);
               slot.onChange(player2, stack);
               player2.dropItem(stack, true);
            }
         }
         else if (shift == 6 && slotId >= 0 && slotId < this.inventorySlots.size())
         {
            slot = (SlotHolder)this.inventorySlots.get(slotId);
            stack = inventory.getCursorStack();

            // Mode 6 runs only while the cursor holds a stack and the clicked slot is missing,
            // empty or not usable.
            if (stack != null && (slot == null || !slot.hasEntry() || !slot.canUse(player2)))
            {
               // Button 0 scans the slots from first to last; other buttons scan from last to
               // first.
               int start = clickType == 0 ? 0 : this.inventorySlots.size() - 1;
               int step = clickType == 0 ? 1 : -1;

               // The first pass skips slots whose stack is already at its maximum, so partial
               // stacks are drained first; the second pass may take from full stacks too. Scanning
               // stops once the cursor reaches its maximum. Example: a cursor of 50 with maximum
               // 64, a partial slot of 10 and a full slot of 64; pass one takes 10 and pass two
               // takes 4 from the full slot.
               for (int pass = 0; pass < 2; ++pass)
               {
                  for (int index = start; index >= 0 && index < this.inventorySlots.size() && stack.stackSize < stack.getMaxStackSize(); index += step)
                  {
                     SlotHolder target = (SlotHolder)this.inventorySlots.get(index);

                     if (target.hasEntry() && canAddItemToSlot(target, stack, true) && target.canUse(player2) && this.canMergeStack(stack, target) && (pass != 0 || target.getEntry().stackSize != target.getEntry().getMaxStackSize()))
                     {
                        int count = Math.min(stack.getMaxStackSize() - stack.stackSize, target.getEntry().stackSize);
                        ItemStack4 taken = target.putStackSize(count);
                        stack.stackSize += count;

                        if (taken.stackSize <= 0)
                        {
                           target.putStack((ItemStack4) null);
                        }

                        target.onChange(player2, taken);
                     }
                  }
               }
            }

            // Unlike the other modes, mode 6 reports slot changes to listeners straight away.
            this.detectAndSendChanges();
         }
      }

      return result;
   }

   /**
    * Drops any cursor stack into the world and empties the cursor; does nothing when the cursor is
    * already empty.
    */
   public void clearHeldItem(PlayerEntity3 player)
   {
      PlayerInventory inventory = player.inventory;

      if (inventory.getCursorStack() != null)
      {
         player.dropItem(inventory.getCursorStack(), false);
         inventory.setCursorStack((ItemStack4) null);
      }
   }

   public boolean canDragIntoSlot(SlotHolder slot)
   {
      return true;
   }

   /**
    * Registers a slot at the next index, records that index in slot.count, and adds a null
    * snapshot so inventoryItemStacks stays aligned with inventorySlots.
    */
   public SlotHolder addSlotToContainer(SlotHolder slot)
   {
      slot.count = this.inventorySlots.size();
      this.inventorySlots.add(slot);
      this.inventoryItemStacks.add(null);
      return slot;
   }

   /**
    * Each occupied slot adds its size divided by the lower of the inventory's stack limit and the
    * item's maximum. The sum is averaged over all slots, scaled by 14 and passed to
    * floorFloatToInt, and 1 is added when any slot is occupied. Example: 9 slots with one holding
    * 32 under a limit of 64 gives 0.5 / 9 * 14, about 0.78, before rounding, plus 1. A null
    * inventory gives 0.
    */
   public static int calculateComparatorLevel(GameView inventory)
   {
      if (inventory == null)
      {
         return 0;
      }
      else
      {
         int filled = 0;
         float fullness = 0.0F;

         for (int index = 0; index < inventory.getSize(); ++index)
         {
            ItemStack4 stack = inventory.getStackInSlot(index);

            if (stack != null)
            {
               float count = (float)stack.stackSize;
               float limit = Math.min(inventory.getInventoryStackLimit(), stack.getMaxStackSize());
               fullness += count / limit;
               ++filled;
            }
         }

         fullness /= (float)inventory.getSize();
         return MathHelper.floorFloatToInt(fullness * 14.0F) + (filled > 0 ? 1 : 0);
      }
   }

   /**
    * Returns the drag to stage 0 and forgets the chosen slots; dragHeader keeps its last value.
    */
   public void resetDrag()
   {
      this.dragStage = 0;
      this.dragSlots.clear();
   }

   public ItemStack4 getSlotStackShift(PlayerEntity3 player, int slotId)
   {
      return null;
   }

   public boolean canMergeStack(ItemStack4 itemStack, SlotHolder slot)
   {
      return true;
   }

   /**
    * True for a null or empty slot. For an occupied slot, the stack must match the slot's item and
    * tags, and the slot's size plus the incoming size must not exceed the item's maximum. With
    * ignoreSize the incoming size counts as zero, so a slot of 60 with a stack of 10 and maximum
    * 64 fails without it (70 > 64) but passes with it.
    */
   public static boolean canAddItemToSlot(SlotHolder slot, ItemStack4 stack, boolean ignoreSize)
   {
      boolean canAdd = slot == null || !slot.hasEntry();

      if (slot != null && slot.hasEntry() && stack != null && stack.isItemEqual(slot.getEntry()) && ItemStack4.areTagsEqual(slot.getEntry(), stack))
      {
         int extra = ignoreSize ? 0 : stack.stackSize;
         canAdd |= slot.getEntry().stackSize + extra <= stack.getMaxStackSize();
      }

      return canAdd;
   }

   public static int getDragStage(int state)
   {
      return state & 3;
   }

   public static int getDragHeader(int state)
   {
      return state >> 2 & 3;
   }

   /**
    * Packs the stage into bits 0-1 and the header into bits 2-3, so makeDragState(2, 1) is 2 | 4 =
    * 6; getDragStage(6) then gives 2 and getDragHeader(6) gives 1.
    */
   public static int makeDragState(int stage, int header)
   {
      return stage & 3 | (header & 3) << 2;
   }

   /**
    * Moves stack into the slots from startIndex inclusive to endIndex exclusive, scanning backward
    * from endIndex - 1 when reverse is set. Stackable items are first merged into slots holding
    * the same item, damage (if subtyped) and tags; anything left goes as a copy into the first
    * empty slot met in the same direction. The argument's size shrinks as items move, and the
    * result is true if any items moved.
    */
   public boolean mergeItemStack(ItemStack4 stack, int startIndex, int endIndex, boolean reverse)
   {
      boolean merged = false;
      int index = startIndex;

      if (reverse)
      {
         index = endIndex - 1;
      }

      if (stack.isStackable())
      {
         while (stack.stackSize > 0 && (!reverse && index < endIndex || reverse && index >= startIndex))
         {
            SlotHolder slot = (SlotHolder)this.inventorySlots.get(index);
            ItemStack4 slotStack = slot.getEntry();

            if (slotStack != null && slotStack.getItem() == stack.getItem() && (!stack.getHasSubtypes() || stack.getDamage() == slotStack.getDamage()) && ItemStack4.areTagsEqual(stack, slotStack))
            {
               int total = slotStack.stackSize + stack.stackSize;

               if (total <= stack.getMaxStackSize())
               {
                  stack.stackSize = 0;
                  slotStack.stackSize = total;
                  slot.markDirty();
                  merged = true;
               }
               else if (slotStack.stackSize < stack.getMaxStackSize())
               {
                  // Partial merge: the slot is filled to the maximum and only the difference
                  // leaves stack. For example, a slot of 50 and a stack of 40 with maximum 64 give
                  // a slot of 64 and leave 26.
                  stack.stackSize -= stack.getMaxStackSize() - slotStack.stackSize;
                  slotStack.stackSize = stack.getMaxStackSize();
                  slot.markDirty();
                  merged = true;
               }
            }

            if (reverse)
            {
               --index;
            }
            else
            {
               ++index;
            }
         }
      }

      if (stack.stackSize > 0)
      {
         // Place the remainder into the first empty slot of the range
         if (reverse)
         {
            index = endIndex - 1;
         }
         else
         {
            index = startIndex;
         }

         while (!reverse && index < endIndex || reverse && index >= startIndex)
         {
            SlotHolder slot = (SlotHolder)this.inventorySlots.get(index);

            if (slot.getEntry() == null)
            {
               // A copy goes into the slot and the argument's size drops to zero, so the caller's
               // stack object does not become the slot's stack.
               slot.putStack(stack.copy());
               slot.markDirty();
               stack.stackSize = 0;
               return true;
            }

            if (reverse)
            {
               --index;
            }
            else
            {
               ++index;
            }
         }
      }

      return merged;
   }

   /**
    * Decodes a string by XOR-ing its characters from the end with two alternating keys.
    */
   public static String transformChars(String input)
   {
      int lastKey = 1 << 3 ^ 5;
      int length = input.length();
      char[] chars = new char[length];
      int secondKey = (2 ^ 5) << 3 ^ (3 ^ 5);
      int index = length - 1;

      // Handles two characters per iteration, starting from the end: the character at index uses
      // lastKey and the one before it uses secondKey. With an odd length, the first character also
      // uses lastKey and the loop breaks after it.
      for (int spareKey = 3 << 3 ^ 3; index >= 0; --index)
      {
         chars[index] = (char)(input.charAt(index) ^ lastKey);
         --index;

         if (index < 0)
         {
            break;
         }

         chars[index] = (char)(input.charAt(index) ^ secondKey);
      }

      return new String(chars);
   }

   /**
    * Sets stack to one drag slot's final size. Header 0 splits the stack evenly by passing its
    * size divided by the number of slots to floorFloatToInt, and header 1 uses one item; both then
    * add the slot's existing count. Case 1 has no break, so its addition happens in the default
    * branch, and other headers keep the full size plus existing. slotClick calls this only while
    * dragSlots is non-empty.
    */
   public static void distributeDraggedStack(Set dragSlots, int header, ItemStack4 stack, int existing)
   {
      switch (header)
      {
        case 0:
           stack.stackSize = MathHelper.floorFloatToInt((float)stack.stackSize / (float)dragSlots.size());
           stack.stackSize += existing;
           break;
        case 1:
           stack.stackSize = 1;
        default:
           stack.stackSize += existing;
      }
   }

   /**
    * Stage of the drag carried between mode 5 calls; 0 means no drag, and 1 means slots are being
    * collected.
    */
   private int dragStage;
   /**
    * Slots chosen so far in the current drag; cleared when a drag starts and on reset.
    */
   private final Set dragSlots = new HashSet();
   /**
    * Header of the current drag, read once when it starts; -1 until the first drag.
    */
   private int dragHeader = -1;
   public List listeners;

   public Container()
   {
      this.listeners = new ArrayList();
   }

   /**
    * Rejects an already registered listener with IllegalArgumentException. A new listener first
    * receives every slot's contents, then detectAndSendChanges brings the snapshots up to date and
    * reports any differences to all listeners.
    */
   public void addListener(IContainerListener listener)
   {
      if (this.listeners.contains(listener))
      {
         throw new IllegalArgumentException(TextField2.unscrambleString(emptyString));
      }
      else
      {
         this.listeners.add(listener);
         listener.sendAllContents(this, this.getItemStacks());
         this.detectAndSendChanges();
      }
   }

   public void removeListener(IContainerListener listener)
   {
      this.listeners.remove(listener);
   }

   /**
    * Lists what getEntry returns for every slot, in slot order, nulls included.
    */
   public List getItemStacks()
   {
      ArrayList stacks = new ArrayList();

      for (int index = 0; index < this.inventorySlots.size(); ++index)
      {
         stacks.add(((SlotHolder)this.inventorySlots.get(index)).getEntry());
      }

      return stacks;
   }

   /**
    * Disabling adds the player to the set and enabling removes them, so repeating a call with the
    * same flag has no further effect; isPlayerEnabled is true for any player not in the set.
    */
   public void setPlayerEnabled(PlayerEntity3 player, boolean enabled)
   {
      if (enabled)
      {
         this.disabledPlayers.remove(player);
      }
      else
      {
         this.disabledPlayers.add(player);
      }
   }

   public boolean isPlayerEnabled(PlayerEntity3 player)
   {
      return !this.disabledPlayers.contains(player);
   }

   /**
    * decode and decodeString both just pass their argument to transformChars.
    */
   public static String decode(String s) {
      return transformChars(s);
   }

   public static String decodeString(String s) {
      return transformChars(s);
   }

   /**
    * Passes straight through to slotClick, with button as clickType and mode as its shift
    * argument.
    */
   public ItemStack4 handleClick(int slotId, int button, int mode, PlayerEntity3 player)
   {
      return this.slotClick(slotId, button, mode, player);
   }

   /**
    * Delegates to canMergeStack, so overriding canMergeStack changes both.
    */
   public boolean canMergeSlot(ItemStack4 stack, SlotHolder slot)
   {
      return this.canMergeStack(stack, slot);
   }
}
