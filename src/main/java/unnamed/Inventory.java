/*
 * A container with 27 slots by default that can be bound to a handler, which is told when the
 * container opens and closes and may refuse players. Contents are saved as a list of compound
 * tags, each holding a slot byte plus the stack. Loading clears every slot before refilling from
 * such a list. closeInventory drops the handler, so setHandler or connect has to be called again
 * for each opening.
 */
package unnamed;

public final class Inventory extends ValueSlotArray {
    private PoweredRedstoneMob handler;
    private static final String EMPTY_STRING = "";

    /*
     * Loads the inventory contents from a list tag.
     */
    public void loadFromNbt(ListTag list) {
        // Clearing first makes slots absent from the list end up empty instead of keeping their
        // old stacks.
        for (int i = 0; i < getSize(); i++) {
            setInventorySlotContents(i, null);
        }
        for (int j = 0; j < list.size(); j++) {
            CompoundTag compoundtag = list.getCompound(j);
            // Masking with 0xff reads the slot byte as unsigned, in the range 0 to 255. A stored
            // -1 becomes 255, which the bounds check then drops unless the inventory has more than
            // 255 slots.
            int k = compoundtag.getByte(NbtKeys.decodeString("")) & 0xff;
            if (k >= 0 && k < getSize()) {
                setInventorySlotContents(k, ItemStack4.loadItemStackFromNBT(compoundtag));
            }
        }
    }

    @Override
    public void openInventory() {
        if (handler != null) {
			handler.onOpen();
		}
        super.openInventory();
    }

    public Inventory() {
        super(Setting.decodeString(""), false, 27);
    }

    /*
     * Returns this inventory as a NBTTagList.
     */
    public ListTag saveToNbt() {
        ListTag nbttaglist = new ListTag();
        for (int i = 0; i < getSize(); i++) {
            ItemStack4 itemstack = getStackInSlot(i);
            if (itemstack != null) {
                CompoundTag compoundtag = new CompoundTag();
                compoundtag.setByte(NbtKeys.decodeString(""), (byte)i);
                itemstack.writeToNBT(compoundtag);
                nbttaglist.add(compoundtag);
            }
        }
        return nbttaglist;
    }

    @Override
    public boolean isUsableByPlayer(PlayerEntity3 entityplayer) {
        // A handler can only refuse a player; every other case is left to the base class.
        if (handler != null && !handler.accepts(entityplayer)) {
			return false;
		}
        return super.isUsableByPlayer(entityplayer);
    }

    @Override
    public void closeInventory() {
        if (handler != null) {
			handler.onClose();
		}
        super.closeInventory();
        // Cleared only after both the handler and the base class have been notified of the close.
        handler = null;
    }

    /**
     * Sets the handler of this inventory. While set, it is notified on open and close and decides which players may use
     * this inventory.
     */
    public void setHandler(PoweredRedstoneMob handler) {
        this.handler = handler;
    }

    public void connect(PoweredRedstoneMob chest) {
        this.setHandler(chest);
    }

    public Inventory(String name, int size) {
        super(name, false, size);
    }

    public void setOwner(TextComponent name) {
        this.setName(name.getUnformattedText());
    }
}
