/*
 * An item type that caps stacks at one and stacks only with a stack of exactly one.
 */
package unnamed;

public final class SingleStackRule extends Item {
   private static final String EMPTY = "";


   @Override
   public int getMaxStackSize() {
      return 1;
   }

   @Override
   public boolean canStackWith(ItemStack4 stack) {
      return stack.stackSize == 1;
   }
}
