/*
 * Output slot of a merchant trade: nothing can be placed into it, and taking the result pays for
 * the current offer. onChange takes payment from the two input slots in either order, tells the
 * merchant the recipe was used and writes back the input slots. pushedCount adds up how many items
 * were taken through getEntryAt or onInsert. onAdd passes that count to ItemStack4.push with the
 * player and world, then resets it to zero.
 */
package unnamed;

public final class PistonPushHandler extends SlotHolder {
    public PistonPushHandler(PlayerEntity3 entityplayer, ChunkListener merchant, MerchantInventory merchantInventory, int i, int j, int k) {
        super(merchantInventory, i, j, k);
        pushCallback = entityplayer;
        this.merchant = merchant;
        pair = merchantInventory;
    }

    @Override
    public void onChange(PlayerEntity3 entityplayer, ItemStack4 itemstack) {
        onAdd(itemstack);
        TradeOffer offer = pair.getPair();
        if (offer != null) {
            ItemStack4 itemstack1 = pair.getStackInSlot(0);
            ItemStack4 itemstack2 = pair.getStackInSlot(1);
            // Tries slot 0 as the first price item and slot 1 as the second, then the swapped
            // order. Only the first order that matches is paid.
            if (tryMatchPair(offer, itemstack1, itemstack2) || tryMatchPair(offer, itemstack2, itemstack1)) {
                merchant.useRecipe(offer);
                // Stacks emptied by the payment are written back as null rather than as zero-size
                // stacks.
                if (itemstack1 != null && itemstack1.stackSize <= 0)
                {
                    itemstack1 = null;
                }
                if (itemstack2 != null && itemstack2.stackSize <= 0)
                {
                    itemstack2 = null;
                }
                pair.setInventorySlotContents(0, itemstack1);
                pair.setInventorySlotContents(1, itemstack2);
            }
        }
    }

    @Override
    public boolean canPlace(ItemStack4 itemstack) {
        return false;
    }

    /**
     * Matches by item only, not by count, and subtracts the offer's counts from the stacks in
     * place; a first price count of 5 taken from a stack of 7 leaves 2. When the offer has no
     * second item, the second stack must be null too.
     */
    private boolean tryMatchPair(TradeOffer offer, ItemStack4 itemstack, ItemStack4 itemstack1) {
        ItemStack4 itemstack2 = offer.getFirst();
        ItemStack4 itemstack3 = offer.getSecond();
        if (itemstack == null || itemstack.getItem() != itemstack2.getItem()) {
			return false;
		}
        if (itemstack3 == null || itemstack1 == null || itemstack3.getItem() != itemstack1.getItem()) {
            if (itemstack3 == null && itemstack1 == null) {
                itemstack.stackSize -= itemstack2.stackSize;
                return true;
            } else {
                return false;
            }
        } else {
            itemstack.stackSize -= itemstack2.stackSize;
            itemstack1.stackSize -= itemstack3.stackSize;
            return true;
        }
    }

    @Override
    public ItemStack4 getEntryAt(int i) {
        if (hasEntry()) {
            // Adds no more than the current entry's stack size: asking for 64 from a stack of 10
            // adds 10.
            pushedCount += Math.min(i, getEntry().stackSize);
        }
        return super.getEntryAt(i);
    }

    @Override
    public void onAdd(ItemStack4 itemstack) {
        itemstack.push(pushCallback.world, pushCallback, pushedCount);
        pushedCount = 0;
    }

    @Override
    public void onInsert(ItemStack4 itemstack, int i) {
        pushedCount += i;
        onAdd(itemstack);
    }

    private int pushedCount;
    private final ChunkListener merchant;
    private final MerchantInventory pair;
    private PlayerEntity3 pushCallback;
    private static final String unused = "";

}
