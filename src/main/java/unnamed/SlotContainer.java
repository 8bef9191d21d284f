/*
 * A container pairing a GameView inventory with the player's inventory. The constructor opens the
 * inventory and adds slots in a fixed order. clearHeldItem closes the inventory again.
 * Shift-clicking moves a stack from one group to the other.
 */
package unnamed;

public final class SlotContainer extends Container
{
    private final GameView inventory;
    private static final String EMPTY = "";

    @Override
    public ItemStack4 getSlotStackShift(PlayerEntity3 player, int index)
    {
        ItemStack4 itemstack = null;
        SlotHolder slot;

        // Slots 0 to size-1 belong to the GameView and the rest to the player, so index alone
        // decides the direction of the move.
        if ((slot = (SlotHolder)this.inventorySlots.get(index)) != null && slot.hasEntry())
        {
            ItemStack4 itemstack1;
            // The copy is what the method returns, while itemstack1 is changed in place by the
            // merge.
            itemstack = (itemstack1 = slot.getEntry()).copy();

            if (index < this.inventory.getSize())
            {
                if (!this.mergeItemStack(itemstack1, this.inventory.getSize(), this.inventorySlots.size(), true))
                {
                    // Returns null when mergeItemStack reports failure, so nothing is signalled as
                    // moved.
                    return null;
                }
            }
            else if (!this.mergeItemStack(itemstack1, 0, this.inventory.getSize(), false))
            {
                return null;
            }

            // A fully merged stack empties the slot; a partial one only marks the slot changed.
            if (itemstack1.stackSize == 0)
            {
                slot.putStack(null);
            }
            else
            {
                slot.onSlotChanged();
            }
        }

        return itemstack;
    }

    @Override
    public boolean canInteractWith(PlayerEntity3 player)
    {
        return this.inventory.isUsableByPlayer(player);
    }

    @Override
    public void clearHeldItem(PlayerEntity3 par1Player)
    {
        super.clearHeldItem(par1Player);
        this.inventory.closeInventory();
    }

    public SlotContainer(PlayerInventory playerInventory, GameView inventory)
    {
        this.inventory = inventory;
        inventory.openInventory();
        // Vertical offset of the player rows.
        int b0 = 51;
        int i;
        int j;

        i = 0;

        while (i < inventory.getSize())
        {
            // GameView slot i sits at x = 44 + 18i, y = 20; slot 2 is at x 80.
            this.addSlotToContainer(new SlotHolder(inventory, i, 44 + i * 18, 20));
			i++;
        }

        i = 0;

        while (i < 3)
        {
            j = 0;

            while (j < 9)
            {
                // Player indices 9 to 35 in three rows of nine; row 1, column 0 is index 18 at x
                // 8, y 69.
                this.addSlotToContainer(new SlotHolder(playerInventory, j + i * 9 + 9, 8 + j * 18, i * 18 + b0));
				j++;
            }
			i++;
        }

        i = 0;

        while (i < 9)
        {
            // Player indices 0 to 8 go in a last row at y 109 (58 + 51), after all other slots.
            this.addSlotToContainer(new SlotHolder(playerInventory, i, 8 + i * 18, 58 + b0));
			i++;
        }
    }
}
