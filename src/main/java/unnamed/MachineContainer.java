/*
 * Builds one list of 45 slots: container slots 0..8 are the machine's 3x3 grid, 9..35 the player's
 * main storage and 36..44 the hotbar, each placed on an 18-pixel grid. Shift-click moves a stack
 * from the machine into the player's slots or from the player into the machine, and access holds
 * only while the machine reports the player can use it.
 */
package unnamed;

public final class MachineContainer extends Container {
    private final GameView machine;

    public MachineContainer(final GameView playerInventory, final GameView machine) {
        this.machine = machine;
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 3; ++column) {
                // Machine indices run column + row * 3, so 0..8, laid out from (62, 17).
                this.addSlotToContainer(new SlotHolder(machine, column + row * 3, 62 + column * 18, 17 + row * 18));
            }
        }
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.addSlotToContainer(new SlotHolder(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            // Hotbar inventory indices 0..8 land after storage, as container slots 36..44.
            this.addSlotToContainer(new SlotHolder(playerInventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public boolean canInteractWith(final PlayerEntity3 player) {
        return this.machine.isUsableByPlayer(player);
    }

    @Override
    public ItemStack4 getSlotStackShift(final PlayerEntity3 player, final int index) {
        // The copy is taken before merging so the caller gets the stack as it was; null means
        // nothing moved.
        ItemStack4 moved = null;
        final SlotHolder slot = (SlotHolder)this.inventorySlots.get(index);
        if (slot != null && slot.hasEntry()) {
            final ItemStack4 stack = slot.getEntry();
            moved = stack.copy();
            if (index < 9) {
                if (!this.mergeItemStack(stack, 9, 45, true)) {
                    return null;
                }
            }
            else if (!this.mergeItemStack(stack, 0, 9, false)) {
                return null;
            }
            if (stack.stackSize == 0) {
                slot.setStack(null);
            }
            else {
                slot.markDirty();
            }
            // If merging moved nothing, null is returned and onChange is not called.
            if (stack.stackSize == moved.stackSize) {
                return null;
            }
            slot.onChange(player, stack);
        }
        return moved;
    }
}
