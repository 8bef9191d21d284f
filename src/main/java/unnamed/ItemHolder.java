/*
 * Holds the Packet given at construction and returns it from getProvider.
 */
package unnamed;

public final class ItemHolder extends Module {
   private Packet provider;

   public Packet getProvider() {
      return this.provider;
   }

   public ItemHolder(Packet provider) {
      this.provider = provider;
   }
}
