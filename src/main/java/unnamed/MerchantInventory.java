/*
 * Three-slot trading inventory: slots 0 and 1 take the price items and slot 2 shows the result.
 * Every change to an input slot, every new revision index and every tick runs updateResult. It
 * asks the listener for the player's recipe list, keeps the matching offer in currentResult,
 * writes its result into slot 2, and then reports slot 2 back to the listener.
 */
package unnamed;

public final class MerchantInventory implements GameView
{

    /**
     * Always three entries: 0 and 1 are inputs, 2 is the result.
     */
    private ItemStack4[] slots;

    // current player
    private final PlayerEntity3 player;
    /**
     * Index passed to findRecipe; set through setRevision or setCurrentRecipeIndex.
     */
    private int revision;
    private final ChunkListener listener;
    private TradeOffer currentResult;

    private static final String EMPTY = "";

    @Override
    public int getSize() {
        return slots.length;
    }

    public void updateResult() {
        // Cleared first, so an offer from an earlier match never survives a failed lookup.
        currentResult = null;
        ItemStack4 first = slots[0];
        ItemStack4 second = slots[1];
        // A lone item in slot 1 is matched as the first input, as if it sat in slot 0.
        if (first == null) {
            first = second;
            second = null;
        }
        if (first == null) {
            setInventorySlotContents(2, null);
        } else {
            TradeOffer recipe;
            EffectList recipes = listener.getRecipes(player);
            // With no recipe list, slot 2 is left as it was while currentResult stays null.
            if (recipes != null) {
                // look up a recipe for the two input slots, trying both orders
                if ((recipe = recipes.findRecipe(first, second, revision)) != null && !recipe.isEmpty()) {
                    currentResult = recipe;
                    setInventorySlotContents(2,
                            recipe.getResult().copy());
                } else if (second != null
                        && (recipe = recipes.findRecipe(second, first, revision)) != null
                        && !recipe.isEmpty()) {
                    currentResult = recipe;
                    setInventorySlotContents(2,
                            recipe.getResult().copy());
                } else {
                    setInventorySlotContents(2, null);
                }
            }
        }
        // Sent on every call, whether or not slot 2 changed.
        listener.onResultChanged(getStackInSlot(2));
    }

    private boolean isInputSlot(int i) {
        return i == 0 || i == 1;
    }

    @Override
    public boolean isItemValidForSlot(int i, ItemStack4 itemstack) {
        return true;
    }

    @Override
    public void closeInventory() {
    }

    @Override
    public int getInventoryStackLimit() {
        return 64;
    }

    @Override
    public ItemStack4 getStackInSlot(int i) {
        return slots[i];
    }

    @Override
    public void setInventorySlotContents(int i, ItemStack4 itemstack) {
        slots[i] = itemstack;
        // A stack over 64 is stored first and then cut down to 64 in place.
        if (itemstack != null && itemstack.stackSize > getInventoryStackLimit()) {
            itemstack.stackSize = getInventoryStackLimit();
        }
        // Only input slots recompute; updateResult writes slot 2 through this method, so this
        // check also keeps that write from calling updateResult again.
        if (isInputSlot(i)) {
            updateResult();
        }
    }

    @Override
    public String getInventoryName() {
        return MathUtils.decodeString("");
    }

    @Override
    public boolean hasCustomName() {
        return false;
    }

    @Override
    public boolean isUsableByPlayer(PlayerEntity3 entityplayer) {
        // Only the listener's current customer may use the inventory.
        return listener.getCustomer() == entityplayer;
    }

    public MerchantInventory(PlayerEntity3 entityplayer, ChunkListener chunklistener) {
        slots = new ItemStack4[3];
        currentResult = null;
        player = entityplayer;
        listener = chunklistener;
    }

    @Override
    public ItemStack4 decrStackSize(int slotId, int amount) {
        if (slots[slotId] != null) {
            // The result slot is always emptied whole, whatever amount asks for.
            if (slotId == 2) {
                ItemStack4 stack = slots[slotId];
                slots[slotId] = null;
                return stack;
            }
            if (slots[slotId].stackSize <= amount) {
                ItemStack4 stack = slots[slotId];
                slots[slotId] = null;
                if (isInputSlot(slotId))
                    updateResult();

                return stack;
            } else {
                // Partial take: from 10 items with amount 3, 3 are returned and 7 stay, and the
                // result is then recomputed for the smaller input.
                ItemStack4 split = slots[slotId].splitStack(amount);
                if (slots[slotId].stackSize == 0) {
                    slots[slotId] = null;
                }
                if (isInputSlot(slotId)) {
                    updateResult();
                }
                return split;
            }
        } else {
            return null;
        }
    }

    @Override
    public ItemStack4 removeStackFromSlot(int i) {
        // Unlike decrStackSize, this does not recompute the result.
        if (slots[i] != null) {
            ItemStack4 stack = slots[i];
            slots[i] = null;
            return stack;
        } else {
            return null;
        }
    }

    @Override
    public void openInventory() {
    }

    @Override
    public void tick() {
        updateResult();
    }

    public TradeOffer getCurrentResult() {
        return currentResult;
    }

    public void setRevision(int i) {
        revision = i;
        updateResult();
    }

    public void setCurrentRecipeIndex(int index) {
        this.setRevision(index);
    }

    public void resetRecipeAndSlots() {
        this.updateResult();
    }

    public TradeOffer getCurrentRecipe() {
        return this.currentResult;
    }

    public TradeOffer getPair() {
        return getCurrentRecipe();
    }
}
