/*
 * An output slot that players can take from but never place into. It counts how many items are
 * taken, passes that count to the taken stack's onCraft, and adds player stats for particular
 * items. The count flows from getEntryAt or onInsert into accumulatedAmount, and onAdd consumes it
 * and resets it to zero. When a take completes, onChange also removes one item from every occupied
 * slot of the attached view and tries to give each consumed item's base item back to the player.
 */
package unnamed;

public final class FurnaceStyleSlotContainer extends SlotHolder
{
    private final GameView view;
    private PlayerEntity3 container4;
    /**
     * Items taken since the last onAdd; onAdd sets it back to zero after passing it to onCraft.
     */
    private int accumulatedAmount;
    
    @Override
    public ItemStack4 getEntryAt(final int amountTaken) {
        if (this.hasEntry()) {
            // The count is added before super removes the items, and it is capped at what the slot
            // holds: asking for 64 from a stack of 5 adds 5.
            this.accumulatedAmount += Math.min(amountTaken, this.getEntry().stackSize);
        }
        return super.getEntryAt(amountTaken);
    }
    
    @Override
    public boolean canPlace(final ItemStack4 stack) {
        return false;
    }
    
    @Override
    public void onInsert(final ItemStack4 stack, final int amount) {
        this.accumulatedAmount += amount;
        this.onAdd(stack);
    }
    
    @Override
    public void onAdd(final ItemStack4 stack) {
        stack.onCraft(this.container4.world, this.container4, this.accumulatedAmount);
        this.accumulatedAmount = 0;
        // Each test below runs on its own, so one item can add several stats; a LightOpacityRule
        // item whose rule is not WOOD adds both the caseKeyword stat and the publicKeyword stat.
        if (stack.getItem() == Item.findByKeyword(KeywordTokens.falseKeyword)) {
            this.container4.addStat(Keywords.abstractKeyword, 1);
        }
        if (stack.getItem() instanceof LightOpacityRule) {
            this.container4.addStat(Keywords.caseKeyword, 1);
        }
        if (stack.getItem() == Item.findByKeyword(KeywordTokens.caseKeyword)) {
            this.container4.addStat(Keywords.constKeyword, 1);
        }
        if (stack.getItem() instanceof BlockFire) {
            this.container4.addStat(Keywords.superKeyword, 1);
        }
        if (stack.getItem() == KeywordTokens2.doubleKeyword) {
            this.container4.addStat(Keywords.whileKeyword, 1);
        }
        if (stack.getItem() == KeywordTokens2.tokK) {
            this.container4.addStat(Keywords.gotoKeyword, 1);
        }
        if (stack.getItem() instanceof LightOpacityRule && ((LightOpacityRule)stack.getItem()).getRule() != ToolMaterial.WOOD) {
            this.container4.addStat(Keywords.publicKeyword, 1);
        }
        if (stack.getItem() instanceof WeaponItem) {
            this.container4.addStat(Keywords.charKeyword, 1);
        }
        if (stack.getItem() == Item.findByKeyword(KeywordTokens.tokULower)) {
            this.container4.addStat(Keywords.defaultKeyword, 1);
        }
        if (stack.getItem() == Item.findByKeyword(KeywordTokens.tokJC)) {
            this.container4.addStat(Keywords.falseKeyword, 1);
        }
    }
    
    public FurnaceStyleSlotContainer(final PlayerEntity3 player, final GameView container4, final GameView inventoryIn, final int slotIndex, final int xPosition, final int yPosition) {
        super(inventoryIn, slotIndex, xPosition, yPosition);
        // The parameter named container4 is stored as view, and the player is stored in the field
        // container4.
        this.container4 = player;
        this.view = container4;
    }
    
    @Override
    public void onChange(final PlayerEntity3 thePlayer, final ItemStack4 stack) {
        this.onAdd(stack);
        for (int i = 0; i < this.view.getSize(); ++i) {
            final ItemStack4 itemstack = this.view.getStackInSlot(i);
            if (itemstack != null) {
                this.view.decrStackSize(i, 1);
                if (itemstack.getItem().isEnabled()) {
                    final ItemStack4 itemstack2 = new ItemStack4(itemstack.getItem().getBaseItem());
                    // When canStackWith is false, the inventory is never tried; the base item goes
                    // back into its slot if that slot is now empty, and otherwise it is dropped.
                    if (!itemstack.getItem().canStackWith(itemstack) || !this.container4.inventory.addToInventory(itemstack2)) {
                        if (this.view.getStackInSlot(i) == null) {
                            this.view.setInventorySlotContents(i, itemstack2);
                        }
                        else {
                            this.container4.dropItem(itemstack2, false);
                        }
                    }
                }
            }
        }
    }
}
