/*
 * A fixed grid of item slots, width columns by height rows, stored row by row in one array at
 * index x + y * width. decrStackSize and setInventorySlotContents call the Container's
 * onCraftMatrixChanged after each change, while removeStackFromSlot empties a slot without
 * notifying it.
 */
package unnamed;

public final class CachedSlotArray implements GameView
{

    private Container listener;
    private ItemStack4[] slots;
    private int width;
    private static final String EMPTY_STRING = "";

    @Override
    public ItemStack4 removeStackFromSlot(int index)
    {
        if (slots[index] != null)
        {
            ItemStack4 result = slots[index];
            slots[index] = null;
            return result;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getInventoryName()
    {
        return TextRenderer.decodeText("");
    }

    @Override
    public boolean isUsableByPlayer(PlayerEntity3 player)
    {
        return true;
    }

    @Override
    public void closeInventory()
    {
    }

    public CachedSlotArray(Container listener, int width, int height)
    {
        // Example: width 3 and height 3 give 9 slots; the height is not kept because the row count
        // follows from the array length.
        slots = new ItemStack4[width * height];
        this.listener = listener;
        this.width = width;
    }

    @Override
    public void openInventory()
    {
    }

    @Override
    public boolean hasCustomName()
    {
        return false;
    }

    @Override
    public boolean isItemValidForSlot(int index, ItemStack4 slot)
    {
        return true;
    }

    @Override
    public int getSize()
    {
        return slots.length;
    }

    @Override
    public void tick()
    {
    }

    /**
     * Only x is range-checked; a y past the last row gives an index of at least the size, which
     * getStackInSlot turns into null.
     */
    public ItemStack4 getAtOffset(int x, int y)
    {
        if (x >= 0 && x < width)
        {
            return getStackInSlot(x + y * width);
        }
        else
        {
            return null;
        }
    }

    @Override
    public ItemStack4 decrStackSize(int index, int amount)
    {
        if (slots[index] != null)
        {
            // A stack no larger than amount is returned whole and the slot emptied, e.g. a stack
            // of 5 with amount 5.
            if (slots[index].stackSize <= amount)
            {
                ItemStack4 slot = slots[index];
                slots[index] = null;
                listener.onCraftMatrixChanged(this);
                return slot;
            }
            // Otherwise amount is split off through splitStack, and the slot is cleared if what
            // remains has a size of zero.
            ItemStack4 split = slots[index].splitStack(amount);
            if (slots[index].stackSize == 0)
            {
                slots[index] = null;
            }
            listener.onCraftMatrixChanged(this);
            return split;
        }
        else
        {
            return null;
        }
    }

    @Override
    public ItemStack4 getStackInSlot(int index)
    {
        // Indices at or past the size give null instead of reading the array.
        if (index >= getSize())
        {
            return null;
        }
        else
        {
            return slots[index];
        }
    }

    @Override
    public int getInventoryStackLimit()
    {
        return 64;
    }

    @Override
    public void setInventorySlotContents(int index, ItemStack4 slot)
    {
        slots[index] = slot;
        listener.onCraftMatrixChanged(this);
    }

    public int size()
    {
        return getSize();
    }
}
