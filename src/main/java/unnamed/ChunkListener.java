package unnamed;

/**
 * A trader: its customer, its offers and the use of an offer.
 */
public interface ChunkListener {

    void onResultChanged(ItemStack4 result);

    void useRecipe(TradeOffer offer);

    void setRecipes(EffectList offers);

    void setCustomer(PlayerEntity3 customer);

    EffectList getRecipes(PlayerEntity3 player);

    PlayerEntity3 getCustomer();
}
