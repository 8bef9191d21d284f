package unnamed;

// A trader that a player deals with (the villager): it keeps the player it is trading with.
public interface Merchant {
   PlayerEntity3 getCustomer();

   void setCustomer(PlayerEntity3 customer);
}
