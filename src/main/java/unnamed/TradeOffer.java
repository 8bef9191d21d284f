/*
 * Holds the asked stack, an optional second asked stack (holder) and the result. It saves them to
 * a tag and reads them back, and it compares offers by item kind so that the same trade at a lower
 * count can be recognised.
 */
package unnamed;

// One trade a merchant offers: one or two stacks asked for, one stack given; a flagged trade is used up.
public final class TradeOffer {
    /**
     * stack and result are used without null checks in matches, isBetterThan and toNbt, so both
     * must be set.
     */
    private ItemStack4 stack;
    private ItemStack4 holder;
    private ItemStack4 result;
    private boolean flagged;

    public TradeOffer(CompoundTag tag) {
        this.stack = ItemStack4.loadItemStackFromNBT(tag.getCompound("stack"));
        this.result = ItemStack4.loadItemStackFromNBT(tag.getCompound("result"));
        // holder is read only when the tag holds it and otherwise stays null, mirroring toNbt,
        // which writes it only when it is present.
        if (tag.hasKey("holder", 10)) {
            this.holder = ItemStack4.loadItemStackFromNBT(tag.getCompound("holder"));
        }
        this.flagged = tag.getBoolean("flagged");
    }

    public TradeOffer(ItemStack4 stack, ItemStack4 holder, ItemStack4 result) {
        this.stack = stack;
        this.holder = holder;
        this.result = result;
    }

    public ItemStack4 getStack() {
        return this.stack;
    }

    public ItemStack4 getHolder() {
        return this.holder;
    }

    public boolean hasHolder() {
        return this.holder != null;
    }

    public ItemStack4 getResult() {
        return this.result;
    }

    /**
     * Compares items only, never counts; the holders must either both be null or both hold the
     * same item.
     */
    public boolean matches(TradeOffer other) {
        if (this.stack.getItem() != other.stack.getItem() || this.result.getItem() != other.result.getItem()) {
            return false;
        }
        if (this.holder == null) {
            return other.holder == null;
        }
        return other.holder != null && this.holder.getItem() == other.holder.getItem();
    }

    // Same goods for fewer stacks asked.
    public boolean isBetterThan(TradeOffer other) {
        // Either stack being cheaper is enough: this asking 9 and 2 against other's 8 and 3 still
        // counts as better. matches ensures other.holder exists whenever this.holder does.
        return this.matches(other) && (this.stack.stackSize < other.stack.stackSize
                || this.holder != null && this.holder.stackSize < other.holder.stackSize);
    }

    public void setFlagged() {
        this.flagged = true;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    /**
     * Reports the same flag as isFlagged.
     */
    public boolean isEmpty() {
        return this.flagged;
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.setCompoundTag("stack", this.stack.writeToNBT(new CompoundTag()));
        tag.setCompoundTag("result", this.result.writeToNBT(new CompoundTag()));
        if (this.holder != null) {
            tag.setCompoundTag("holder", this.holder.writeToNBT(new CompoundTag()));
        }
        tag.setBoolean("flagged", this.flagged);
        return tag;
    }

    public ItemStack4 getFirst() {
        return this.getStack();
    }

    public ItemStack4 getSecond() {
        return this.getHolder();
    }
}
