package unnamed;

public final class CreativeSlotWrapper extends SlotHolder {
    public final CreativeInventoryScreen outer;
    private static final String emptyLabel;
    private final SlotHolder wrapped;

    static {
        emptyLabel = "";
    }

    public CreativeSlotWrapper(CreativeInventoryScreen screen, SlotHolder slot, int index) {
        super(slot.container, index, 0, 0);
        this.outer = screen;
        this.wrapped = slot;
    }

    @Override
    public void onChange(ItemStack4 stack) {
        this.wrapped.onChange(stack);
    }

    @Override
    public boolean isEntryValid(Token token, int index) {
        return this.wrapped.isEntryValid(token, index);
    }

    @Override
    public ItemStack4 getStack() {
        return this.wrapped.getStack();
    }

    @Override
    public void putStack(PlayerEntity3 player, ItemStack4 stack) {
        this.wrapped.putStack(player, stack);
    }

    @Override
    public void markDirty() {
        this.wrapped.markDirty();
    }

    @Override
    public int getSize() {
        return this.wrapped.getSize();
    }

    @Override
    public ItemStack4 takeStack(int amount) {
        return this.wrapped.takeStack(amount);
    }

    @Override
    public Icon getBackgroundSprite() {
        return this.wrapped.getBackgroundSprite();
    }

    @Override
    public boolean canTakeItemForPickup(ItemStack4 stack) {
        return this.wrapped.canTakeItemForPickup(stack);
    }

    @Override
    public boolean hasEntry() {
        return this.wrapped.hasEntry();
    }

    public static SlotHolder getWrappedSlot(CreativeSlotWrapper wrapper) {
        return wrapper.wrapped;
    }
}
