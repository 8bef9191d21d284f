package unnamed;

// A trader that a player deals with (the villager): it keeps the player it is trading with and its offers
// (the trader members proper are ChunkListener's).
public interface Merchant extends ChunkListener {
   PlayerEntity3 getCustomer();

   void setCustomer(PlayerEntity3 customer);

   default EffectList getRecipes(PlayerEntity3 player) {
      return this.getBlockEntity(player);
   }
}
