/*
 * Trading container that links a merchant's three trade slots to the player's 27 main inventory
 * slots and 9 hotbar slots. The constructor fixes the slot order, and getSlotStackShift depends on
 * it: indices 0–1 are the inputs, 2 the result, 3–29 the main inventory and 30–38 the hotbar. Only
 * the merchant's current customer may use the container. Closing it clears that customer and, when
 * the world is not remote, drops any items left in the input slots to the player. Any change
 * reported through onCraftMatrixChanged resets the merchant inventory's recipe and slots.
 */
package unnamed;

public final class InventoryMenu extends Container
{
    private MerchantInventory inventory;

    @Override
    public ItemStack4 getSlotStackShift(PlayerEntity3 player, int index)
    {
        ItemStack4 itemstack = null;
        SlotHolder slot = (SlotHolder)inventorySlots.get(index);

        if (slot != null && slot.getHasStack())
        {
            ItemStack4 itemstack1 = slot.getStack();
            itemstack = itemstack1.copy();

            // A shift-clicked result merges into player slots 3–38 with reverse set to true, so
            // the hotbar end fills first.
            if (index == 2)
            {
                if (!mergeItemStack(itemstack1, 3, 39, true))
                {
                    return null;
                }

                slot.onSlotChange(itemstack1, itemstack);
            }
            else if (index != 0 && index != 1)
            {
                // Main-inventory items move to the hotbar and hotbar items move to the main
                // inventory. Items in inputs 0 and 1 can go to any player slot.
                if (index >= 3 && index < 30)
                {
                    if (!mergeItemStack(itemstack1, 30, 39, false))
                    {
                        return null;
                    }
                }
                else if (index >= 30 && index < 39)
                {
                    if (!mergeItemStack(itemstack1, 3, 30, false))
                    {
                        return null;
                    }
                }
            }
            else if (!mergeItemStack(itemstack1, 3, 39, false))
            {
                return null;
            }

            if (itemstack1.stackSize == 0)
            {
                slot.putStack(null);
            }
            else
            {
                slot.onSlotChanged();
            }

            // When the merge moved nothing, the method returns null, so onPickupFromSlot runs only
            // after a real transfer.
            if (itemstack1.stackSize == itemstack.stackSize)
            {
                return null;
            }

            slot.onPickupFromSlot(player, itemstack1);
        }

        return itemstack;
    }

    public void setCurrentRecipeIndex(int index)
    {
        inventory.setCurrentRecipeIndex(index);
    }

    public MerchantInventory getMerchantInventory()
    {
        return inventory;
    }

    /**
     * Only the merchant's current customer may use this container.
     */
    @Override
    public boolean canInteractWith(PlayerEntity3 player)
    {
        if (this.player.getCustomer() == player)
        {
            return true;
        }
        return false;
    }

    public InventoryMenu(PlayerInventory inventoryPlayer, Merchant player, World inv)
    {
        this.player = player;
        options = inv;
        // The merchant inventory is created for the opening player. Its slots are added first so
        // that they hold indices 0–2.
        inventory = new MerchantInventory(inventoryPlayer.player, player);
        addSlotToContainer(new SlotHolder(inventory, 0, 36, 53));
        addSlotToContainer(new SlotHolder(inventory, 1, 62, 53));
        addSlotToContainer(new PistonPushHandler(inventoryPlayer.player, player, inventory, 2, 120, 53));
        int i;
        int j;

        for (i = 0; i < 3; ++i)
        {
            for (j = 0; j < 9; ++j)
            {
                // Inventory indices 9–35 fill three rows of nine, numbered j + i*9 + 9. For
                // example, row 1, column 2 is 20. Slots sit 18 pixels apart.
                addSlotToContainer(new SlotHolder(inventoryPlayer, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }

        for (i = 0; i < 9; ++i)
        {
            addSlotToContainer(new SlotHolder(inventoryPlayer, i, 8 + i * 18, 142));
        }
    }

    @Override
    public void addListener(IContainerListener listener)
    {
        super.addListener(listener);
    }

    /**
     * Called when the container is closed.
     */
    @Override
    public void clearHeldItem(PlayerEntity3 player)
    {
        super.clearHeldItem(player);
        this.player.setCustomer(null);
        super.clearHeldItem(player);

        // Input items are removed and dropped only when the world is not remote, so leftover
        // inputs go back to the player instead of staying in the merchant inventory.
        if (!options.isRemote)
        {
            ItemStack4 itemstack = inventory.removeStackFromSlot(0);

            if (itemstack != null)
            {
                player.dropPlayerItem(itemstack, false);
            }

            itemstack = inventory.removeStackFromSlot(1);

            if (itemstack != null)
            {
                player.dropPlayerItem(itemstack, false);
            }
        }
    }

    @Override
    public void detectAndSendChanges()
    {
        super.detectAndSendChanges();
    }

    /**
     * Callback for when the crafting matrix is changed.
     */
    @Override
    public void onCraftMatrixChanged(GameView par1IInventory)
    {
        // The merchant inventory's recipe and slots are reset before the base class handles the
        // change.
        inventory.resetRecipeAndSlots();
        super.onCraftMatrixChanged(par1IInventory);
    }

    @Override
    public void onSlotChanged(int par1, int par2)
    {
    }

    /**
     * Used only to tell whether the world is remote when the container closes.
     */
    private final World options;
    /**
     * The merchant being traded with. canInteractWith compares its customer with the player.
     */
    private Merchant player;
    private static final String EMPTY_STRING = "";
}
