/*
 * Builds a container screen that places a chest inventory of any multiple of nine slots above the
 * player's main inventory and hotbar, and moves stacks between the two regions on shift-click. The
 * chest is opened when the container is built and closed in clearHeldItem, so those two calls
 * bracket its use.
 */
package unnamed;

public final class ChestRef extends Container {

    private static final String EMPTY = "";
    private int rows;
    private GameView inventory;

    @Override
    public boolean canInteractWith(PlayerEntity3 player) {
        return this.inventory.isUsableByPlayer(player);
    }

    @Override
    public ItemStack4 getSlotStackShift(PlayerEntity3 player, int i) {
        ItemStack4 ret = null;
        SlotHolder slot = (SlotHolder) inventorySlots.get(i);
        if (slot != null && slot.hasEntry()) {
            ItemStack4 item;
            ret = (item = slot.getEntry()).copy();
            // Slots 0 to rows*9-1 are the chest. A stack from there is merged into the player
            // slots from rows*9 to the end, and any other stack goes into the chest range. A
            // failed merge returns null.
            if (i < rows * 9) {
                if (!mergeItemStack(item, rows * 9, inventorySlots.size(), true)) {
                    return null;
                }
            } else if (!mergeItemStack(item, 0, rows * 9, false)) {
                return null;
            }
            if (item.stackSize == 0) {
                slot.putStack(null);
            } else {
                slot.markDirty();
            }
        }
        return ret;
    }

    @Override
    public void clearHeldItem(PlayerEntity3 p) {
        super.clearHeldItem(p);
        this.inventory.closeInventory();
    }

    public GameView getInventory() {
        return this.inventory;
    }

    public ChestRef(GameView playerInventory, GameView chestInventory) {
        this.inventory = chestInventory;
        this.rows = chestInventory.getSize() / 9;
        this.inventory.openInventory();
        // Vertical shift for the player rows: a 27-slot chest gives rows 3 and x = -18, and a
        // 54-slot chest gives rows 6 and x = 36.
        int x = (this.rows - 4) * 18;
        // chest slots
        for (int i1 = 0; i1 < this.rows; ++i1) {
            for (int j1 = 0; j1 < 9; ++j1) {
                this.addSlotToContainer(new SlotHolder(chestInventory, j1 + i1 * 9, 8 + j1 * 18, 18 + i1 * 18));
            }
        }
        // player inventory rows
        for (int i1 = 0; i1 < 3; ++i1) {
            for (int j1 = 0; j1 < 9; ++j1) {
                // Player inventory indices 9 to 35 are the main rows; the hotbar below uses 0 to
                // 8.
                this.addSlotToContainer(new SlotHolder(playerInventory, j1 + i1 * 9 + 9, 8 + j1 * 18, 103 + i1 * 18 + x));
            }
        }
        // hotbar
        for (int i1 = 0; i1 < 9; ++i1) {
            this.addSlotToContainer(new SlotHolder(playerInventory, i1, 8 + i1 * 18, 161 + x));
        }
    }
}
