package unnamed;

// The result slot of the trading window: taking the result pays the offer's price out of the two input slots.
public final class MerchantResultSlot extends SlotHolder {

    private final ChunkListener merchant;
    private final MerchantInventory merchantInventory;

    public MerchantResultSlot(PlayerEntity3 player, ChunkListener merchant, MerchantInventory merchantInventory, int index, int x, int y) {
        super(merchantInventory, index, x, y);
        this.merchant = merchant;
        this.merchantInventory = merchantInventory;
    }

    @Override
    public boolean canPlace(ItemStack4 stack) {
        return false;
    }

    @Override
    public void onChange(PlayerEntity3 thePlayer, ItemStack4 stack) {
        TradeOffer offer = this.merchantInventory.getCurrentRecipe();
        if (offer != null) {
            ItemStack4 first = this.merchantInventory.getScreen(0);
            ItemStack4 second = this.merchantInventory.getScreen(1);
            if (this.pay(offer, first, second) || this.pay(offer, second, first)) {
                this.merchant.setChunkSection(offer);
                this.merchantInventory.setScreen(0, first != null && first.stackSize <= 0 ? null : first);
                this.merchantInventory.setScreen(1, second != null && second.stackSize <= 0 ? null : second);
            }
        }
        super.onChange(thePlayer, stack);
    }

    private boolean pay(TradeOffer offer, ItemStack4 price, ItemStack4 secondPrice) {
        ItemStack4 wanted = offer.getStack();
        if (price == null || wanted == null || price.getItem() != wanted.getItem() || price.stackSize < wanted.stackSize) {
            return false;
        }
        if (offer.hasHolder()) {
            ItemStack4 wantedSecond = offer.getHolder();
            if (secondPrice == null || secondPrice.getItem() != wantedSecond.getItem() || secondPrice.stackSize < wantedSecond.stackSize) {
                return false;
            }
            secondPrice.stackSize -= wantedSecond.stackSize;
        }
        price.stackSize -= wanted.stackSize;
        return true;
    }
}
