/*
 * A crafting recipe that ignores layout: each stack in the 3x3 grid must use up one still unused
 * ingredient, in any order. A match also needs every ingredient used. getPriority reports the
 * ingredient count, and crafting returns a copy of the stored result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ShapelessRecipe implements Matcher2
{
    private final ItemStack4 result;
    private final List ingredients;
    private static final String LOOKUP_ID = "CL_00000094";
    
    @Override
    public int getPriority() {
        return this.ingredients.size();
    }
    
    @Override
    public ItemStack4 getOutput() {
        return this.result;
    }
    
    /**
     * The list is kept by reference, so later changes to the caller's list change this recipe.
     */
    public ShapelessRecipe(final ItemStack4 result, final List ingredients) {
        this.result = result;
        this.ingredients = ingredients;
    }
    
    @Override
    public boolean matches(final CachedSlotArray cachedSlotArray, final World world) {
        // A working copy is consumed as stacks match, so the stored list stays intact for the next
        // call.
        final ArrayList arrayList = new ArrayList(this.ingredients);
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                final ItemStack4 atOffset = cachedSlotArray.getAtOffset(j, i);
                if (atOffset != null) {
                    boolean found = false;
                    for (final Object element : arrayList) {
                        final ItemStack4 itemStack4 = (ItemStack4) element;
                        // a damage of 32767 accepts any damage value
                        if (atOffset.getItem() == itemStack4.getItem() && (itemStack4.getDamage() == 32767 || atOffset.getDamage() == itemStack4.getDamage())) {
                            found = true;
                            arrayList.remove(itemStack4);
                            break;
                        }
                    }
                    // A stack with no unused ingredient left fails the match at once.
                    if (!found) {
                        return false;
                    }
                }
            }
        }
        // Every ingredient must be consumed: ingredients A and B against a grid holding only A
        // gives false.
        return arrayList.isEmpty();
    }
    
    @Override
    public ItemStack4 getCraftingResult(final CachedSlotArray cachedSlotArray) {
        // A copy, so the caller may change the returned stack without touching the recipe.
        return this.result.copy();
    }
}
