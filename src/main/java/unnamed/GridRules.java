/*
 * Extends GameView with side-indexed checks on a slot and ItemStack4, plus an int array per side.
 */
package unnamed;

public interface GridRules extends GameView {
   boolean canEnter(int slot, ItemStack4 stack, int side);

   int[] getColumn(int side);

   boolean canLeave(int slot, ItemStack4 stack, int side);
}
