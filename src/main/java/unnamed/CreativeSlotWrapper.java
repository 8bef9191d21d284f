/*
 * Stands in for one slot of the player's container on the creative inventory tab. It shares that
 * slot's inventory and takes the number given by the screen, and its position starts at (0, 0)
 * until setSelectedTab places it. Each overridden method hands stack access and events to the
 * wrapped slot, so changes land in the player's own container. getWrappedSlot lets
 * handleMouseClick get back the real slot and its number.
 */
package unnamed;

public final class CreativeSlotWrapper extends SlotHolder {
    public final CreativeInventoryScreen outer;
    private static final String emptyLabel;
    /**
     * The player-container slot that every override delegates to.
     */
    private final SlotHolder wrapped;

    static {
        emptyLabel = "";
    }

    public CreativeSlotWrapper(CreativeInventoryScreen screen, SlotHolder slot, int index) {
        // Position is left at (0, 0) here; the screen sets it afterwards.
        super(slot.container, index, 0, 0);
        this.outer = screen;
        this.wrapped = slot;
    }

    @Override
    public void onAdd(ItemStack4 stack) {
        this.wrapped.onAdd(stack);
    }

    @Override
    public boolean matches(GameView inventory, int index) {
        return this.wrapped.matches(inventory, index);
    }

    @Override
    public ItemStack4 getStack() {
        return this.wrapped.getStack();
    }

    @Override
    public void onChange(PlayerEntity3 player, ItemStack4 stack) {
        this.wrapped.onChange(player, stack);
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
    public boolean canPlace(ItemStack4 stack) {
        return this.wrapped.canPlace(stack);
    }

    @Override
    public boolean hasEntry() {
        return this.wrapped.hasEntry();
    }

    public static SlotHolder getWrappedSlot(CreativeSlotWrapper wrapper) {
        return wrapper.wrapped;
    }

    @Override
    public ItemStack4 getEntry() {
        return this.wrapped.getEntry();
    }

    @Override
    public void setStack(ItemStack4 stack) {
        this.wrapped.setStack(stack);
    }

    @Override
    public ItemStack4 getEntryAt(int amount) {
        return this.wrapped.getEntryAt(amount);
    }
}
