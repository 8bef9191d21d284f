/*
 * Binds one slot index of a GameView container to a position on screen. It exposes the slot
 * through two sets of method names, and the second set (putStack, takeStack, getStack,
 * canTakeStack and others) forwards to the first. Reads and writes go straight to the container at
 * the fixed key. setStack stores a stack and then calls markDirty, which ticks the container.
 * getEntryAt calls decrStackSize. The defaults accept everything: canPlace, canUse, isValid and
 * isEnabled return true, getTrigger returns null, and onAdd and onInsert do nothing. A subclass
 * can override any of them.
 */
package unnamed;

public class SlotHolder
{
    /**
     * Takes the constructor's xPosition; index, below, takes yPosition.
     */
    public int size;
    public int count;
    /**
     * inventory and container hold the same reference, and the methods here read only container.
     */
    public final GameView inventory;
    public final GameView container;
    /**
     * The slot number inside container; it never changes after construction.
     */
    private final int key;
    private static final String emptyText = "";
    public int index;

    public void onAdd(ItemStack4 stack) {}

    public void setStack(ItemStack4 stack)
    {
        this.container.setInventorySlotContents(key, stack);
        this.markDirty();
    }

    public int getSize()
    {
        return this.container.getInventoryStackLimit();
    }

    public void onInsert(ItemStack4 stack, int amount) {}

    public boolean canPlace(ItemStack4 stack)
    {
        return true;
    }

    /**
     * Passes variation as the amount argument of decrStackSize for this slot and returns whatever
     * stack the container gives back.
     */
    public ItemStack4 getEntryAt(int variation)
    {
        return this.container.decrStackSize(key, variation);
    }

    /**
     * When both stacks hold the same item, passes onInsert how many more items the output has than
     * the input. For example, input 5 and output 12 give onInsert(input, 7). Null stacks,
     * different items or a difference of zero or less do nothing.
     */
    public void mergeWith(ItemStack4 inputStack, ItemStack4 outputStack)
    {
        if (inputStack != null && outputStack != null && inputStack.getItem() == outputStack.getItem())
        {
            int i = outputStack.stackSize - inputStack.stackSize;

            if (i > 0)
            {
                this.onInsert(inputStack, i);
            }
        }
    }

    public boolean canUse(PlayerEntity3 playerIn)
    {
        return true;
    }

    /**
     * setStack and both onChange paths through the player end up here.
     */
    public void markDirty()
    {
        this.container.tick();
    }

    public Icon getTrigger()
    {
        return null;
    }

    public void onChange(PlayerEntity3 thePlayer, ItemStack4 stack)
    {
        this.markDirty();
    }

    public ItemStack4 getEntry()
    {
        return this.container.getStackInSlot(key);
    }

    /**
     * Compares by reference, so a different GameView with the same contents does not match.
     */
    public boolean matches(GameView inventoryIn, int slotIn)
    {
        return inventoryIn == this.container && slotIn == this.key;
    }

    public boolean isValid()
    {
        return true;
    }

    /**
     * Reads the container on every call, so the answer follows its current contents.
     */
    public boolean hasEntry()
    {
        return this.getEntry() != null;
    }

    public SlotHolder(GameView inventoryIn, int indexIn, int xPosition, int yPosition)
    {
        this.container = inventoryIn;
        this.inventory = inventoryIn;
        this.key = indexIn;
        this.size = xPosition;
        this.index = yPosition;
    }

    // Reverses the alternating-key XOR applied to embedded strings
    public static String xorDecode(String input)
   {
      int keyA;
      keyA = 3 ^ 5;
      keyA <<= 4;
      keyA ^= (3 << 2 ^ 1);

      int length = input.length();
      int i = length - 1;
      char[] cs = new char[length];
      
      int keyB;
      keyB = 3 ^ 5;
      keyB <<= 3;
      keyB ^= 1;

      int keyC;
      keyC = 3 ^ 5;
      keyC <<= 3;
      keyC ^= 3;

      // Walks backward: the last character is XORed with keyC (6<<3 ^ 3 = 51), the one before with
      // keyB (6<<3 ^ 1 = 49), alternating down to index 0.
      while (i >= 0) {
         cs[i] = (char)(input.charAt(i) ^ keyC);
         if (--i < 0) break;
         cs[i] = (char)(input.charAt(i) ^ keyB);
         --i;
      }

      return new String(cs);
   }

    public void putStack(ItemStack4 stack)
    {
        this.setStack(stack);
    }

    public boolean isItemValid(ItemStack4 stack)
    {
        return this.canPlace(stack);
    }

    public ItemStack4 putStackSize(int amount)
    {
        return this.getEntryAt(amount);
    }

    public void onSlotChanged()
    {
        this.markDirty();
    }

    public ItemStack4 getStack()
    {
        return this.getEntry();
    }

    public ItemStack4 takeStack(int amount)
    {
        return this.getEntryAt(amount);
    }

    public boolean canTakeStack(PlayerEntity3 player)
    {
        return this.canUse(player);
    }

    public int getMaxItemStackSize()
    {
        return this.getSize();
    }

    public boolean isEnabled()
    {
        return true;
    }

    public Icon getBackgroundSprite()
    {
        return this.getTrigger();
    }

    public boolean getHasStack()
    {
        return this.hasEntry();
    }

    public void setEntry(ItemStack4 stack)
    {
        this.setStack(stack);
    }

    public void onSlotChange(ItemStack4 inputStack, ItemStack4 outputStack)
    {
        this.mergeWith(inputStack, outputStack);
    }

    /**
     * The onTake taking two stacks compares counts through mergeWith, while the overload taking a
     * player calls onChange and so marks the slot dirty.
     */
    public void onTake(ItemStack4 inputStack, ItemStack4 outputStack)
    {
        this.mergeWith(inputStack, outputStack);
    }

    public void onPickupFromSlot(PlayerEntity3 player, ItemStack4 stack)
    {
        this.onChange(player, stack);
    }

    public void onTake(PlayerEntity3 player, ItemStack4 stack)
    {
        this.onChange(player, stack);
    }

    public boolean isSlotInInventory(GameView inventory, int slot)
    {
        return this.matches(inventory, slot);
    }

    /**
     * onChange is overloaded too. The stack pair goes through onSlotChange to mergeWith, and the
     * player version calls markDirty.
     */
    public void onChange(ItemStack4 inputStack, ItemStack4 outputStack)
    {
        this.onSlotChange(inputStack, outputStack);
    }
}
