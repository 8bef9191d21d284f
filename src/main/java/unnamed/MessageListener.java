/*
 * Merchant that only stores a fixed customer and a replaceable offer list; trade use, result
 * changes and customer changes are ignored. The constructor binds a MerchantInventory to that
 * customer and to this merchant.
 */
package unnamed;

public final class MessageListener implements Merchant {
   private MerchantInventory handler;
   private PlayerEntity3 customer;
   private EffectList offers;
   private static final String EMPTY_TEXT = "";

   @Override
   public EffectList getRecipes(PlayerEntity3 player) {
      return this.offers;
   }

   @Override
   public void setRecipes(EffectList offers) {
      this.offers = offers;
   }

   /**
    * Ignored, so getCustomer keeps returning the player given to the constructor.
    */
   @Override
   public void setCustomer(PlayerEntity3 customer) {
   }

   @Override
   public void useRecipe(TradeOffer offer) {
   }

   @Override
   public void onResultChanged(ItemStack4 result) {
   }

   @Override
   public PlayerEntity3 getCustomer() {
      return this.customer;
   }

   public MessageListener(PlayerEntity3 customer) {
      this.customer = customer;
      this.handler = new MerchantInventory(customer, this);
   }
}
