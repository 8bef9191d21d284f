package unnamed;

public final class MessageListener implements Merchant {
   private MerchantInventory handler;
   private PlayerEntity3 customer;
   private EffectList cursor;
   private static final String EMPTY_TEXT = "";

   @Override
   public EffectList getBlockEntity(PlayerEntity3 blockPos) {
      return this.cursor;
   }

   @Override
   public void setBlockEntity(EffectList entity) {
      this.cursor = entity;
   }

   @Override
   public void setBlockPosition(PlayerEntity3 blockPos) {
   }

   @Override
   public void setChunkSection(TradeOffer chunkSection) {
   }

   @Override
   public void setChunkPosition(ItemStack4 itemStack) {
   }

   @Override
   public PlayerEntity3 getBlockPosition() {
      return this.customer;
   }

   public MessageListener(PlayerEntity3 customer) {
      this.customer = customer;
      this.handler = new MerchantInventory(customer, this);
   }

   @Override
   public PlayerEntity3 getCustomer() {
      return this.getBlockPosition();
   }

   @Override
   public void setCustomer(PlayerEntity3 customer) {
      this.setBlockPosition(customer);
   }
}
