/*
 * Tests a crafting grid against a world and supplies result, priority and output.
 */
package unnamed;

public interface Matcher2 {
    boolean matches(CachedSlotArray grid, World world);

    ItemStack4 getCraftingResult(CachedSlotArray grid);

    int getPriority();

    ItemStack4 getOutput();
}
