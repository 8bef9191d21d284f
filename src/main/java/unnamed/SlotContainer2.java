/*
 * Screen for a DomesticAnimal's inventory. It lays out a helmet slot, a gated second slot, an
 * optional 3×5 grid and the player's inventory, and routes shift-clicks between them. It stays
 * usable only while the animal is alive and nearby. The constructor opens the container inventory
 * and clearHeldItem closes it.
 */
package unnamed;

public final class SlotContainer2 extends Container {

    private GameView container;
    private DomesticAnimal rules;

    private static final String EMPTY_TEXT = "";

    /**
     * Moves the stack in the given slot between the container and the player inventory.
     */
    @Override
    public ItemStack4 getSlotStackShift(PlayerEntity3 player, int index) {
        // result is a copy taken before the move, so the caller gets the stack as it was even if
        // the slot empties.
        ItemStack4 result = null;
        SlotHolder slot;
        if ((slot = (SlotHolder)super.inventorySlots.get(index)) != null && slot.hasEntry()) {
            final ItemStack4 stack;
            result = (stack = slot.getEntry()).copy();
            // Indices below container.getSize() are container slots and move into the player
            // slots, filled from the end. Player stacks try slot 1 (only if valid and empty), then
            // slot 0, then grid slots 2 up to size. Any failed merge returns null.
            if (index < container.getSize()) {
                if (!super.mergeItemStack(stack, container.getSize(), super.inventorySlots.size(), true)) {
                    return null;
                }
            }
            else if (super.getSlot(1).isItemValid(stack) && !super.getSlot(1).hasEntry()) {
                if (!super.mergeItemStack(stack, 1, 2, false)) {
                    return null;
                }
            }
            else if (super.getSlot(0).isItemValid(stack)) {
                if (!super.mergeItemStack(stack, 0, 1, false)) {
                    return null;
                }
            }
            else if (container.getSize() <= 2 || !super.mergeItemStack(stack, 2, container.getSize(), false)) {
                return null;
            }
            // A fully moved stack clears its slot; a partly moved one marks the slot dirty.
            if (stack.stackSize == 0) {
                slot.putStack(null);
                return result;
            }
            slot.markDirty();
        }
        return result;
    }

    public SlotContainer2(GameView playerInventory, final GameView container, final DomesticAnimal rules) {
        super();
        final int VERTICAL_SLOT_COUNT = 3;
        this.container = container;
        this.rules = rules;
        final int NUM_ROWS = 3;
        container.openInventory();
        // With three rows, yOffset is (3-4)*18 = -18, so the first player row sits at y 84 and the
        // hotbar at y 142.
        final int yOffset = (VERTICAL_SLOT_COUNT - 4) * 18;
        super.addSlotToContainer(new SlotHolder(container, 0, 8, 18) {

            private static final String EMPTY_TEXT = "";

            @Override
            public boolean canPlace(final ItemStack4 stack) {
                // Slot 0 takes only Items.HELMET, and only while it is empty.
                if (super.canPlace(stack) && stack.getItem() == Items.HELMET && !this.hasEntry()) {
                    return true;
                }
                return false;
            }
        });
        super.addSlotToContainer(new SlotHolder(container, 1, 8, 36) {

            private static final String EMPTY_TEXT = "";

            @Override
            public boolean canPlace(final ItemStack4 stack) {
                // Slot 1 takes items only while rules.isAllowed() holds and
                // DomesticAnimal.isAcceptedItem accepts them; isValid follows the same flag.
                if (super.canPlace(stack) && rules.isAllowed() && DomesticAnimal.isAcceptedItem(stack.getItem())) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean isValid() {
                return rules.isAllowed();
            }
        });
        if (rules.isEnabled()) {
            for (int row = 0; row < NUM_ROWS; ++row) {
                for (int col = 0; col < 5; ++col) {
                    // Grid slots use container indices 2..16 (2 + col + row*5) and are added only
                    // when rules.isEnabled().
                    super.addSlotToContainer(new SlotHolder(container, 2 + col + row * 5, 80 + col * 18, 18 + row * 18));
                }
            }
        }
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // These rows use player indices 9..35, and the hotbar below uses 0..8.
                super.addSlotToContainer(new SlotHolder(playerInventory, col + row * 9 + 9, 8 + col * 18, 102 + row * 18 + yOffset));
            }
        }
        for (int col = 0; col < 9; ++col) {
            super.addSlotToContainer(new SlotHolder(playerInventory, col, 8 + col * 18, 160 + yOffset));
        }
    }

    @Override
    public boolean canInteractWith(final PlayerEntity3 player) {
        // At a distance of 8 or more, the player can no longer use the screen.
        if (container.isUsableByPlayer(player) && rules.isAlive() && rules.distanceTo(player) < 8.0F) {
            return true;
        }
        return false;
    }

    @Override
    public void clearHeldItem(final PlayerEntity3 player) {
        super.clearHeldItem(player);
        container.closeInventory();
    }


    public SlotContainer2(GameView playerInventory, final GameView container, final Mob mount) {
        // The cast throws ClassCastException when the mount is not a DomesticAnimal.
        this(playerInventory, container, (DomesticAnimal) mount);
    }
}
