/*
 * Transforms an item stack for an effect action. IDENTITY returns the stack unchanged, and EMPTY
 * is the same object.
 */
package unnamed;

 public interface ValueMapper {
   ValueMapper IDENTITY = new ValueMapper() {
      private static final String EMPTY = "";


      @Override
      public ItemStack4 map(EffectAction effectAction, ItemStack4 itemStack) {
         return itemStack;
      }

};

ItemStack4 map(EffectAction effectAction, ItemStack4 itemStack);

   ValueMapper EMPTY = IDENTITY;
}
