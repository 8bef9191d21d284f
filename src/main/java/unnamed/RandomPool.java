/*
 * Chooses one of its entries at random, weighted by each entry's getIndex, and scales the chosen
 * state's pitch and volume by the pool's factors. The pool is itself an ActionCallback whose
 * weight is the sum of its entries, so pools can be nested inside other pools.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class RandomPool implements ActionCallback {
    private final List entries = Lists.newArrayList();
    private final Random random = new Random();
    private final ResourceLocation owner;
    private final OptionSetting category;
    private final double pitch;
    private final double volume;

    public RandomPool(ResourceLocation owner, double pitch, double volume, OptionSetting category) {
        this.owner = owner;
        this.pitch = pitch;
        this.volume = volume;
        this.category = category;
    }

    @Override
    public int getIndex() {
        // Total weight of all entries, which is 0 for an empty pool.
        int total = 0;

        for (Iterator iterator = this.entries.iterator(); iterator.hasNext(); ) {
            total += ((ActionCallback)iterator.next()).getIndex();
        }

        return total;
    }

    @Override
    public CategoryState getValue() {
        int total = this.getIndex();

        if (!this.entries.isEmpty() && total != 0) {
            // Subtracts weights in order until pick goes negative. Weights 2 and 3 give a total of
            // 5: picks 0-1 choose the first entry and 2-4 the second. A negative total makes
            // nextInt throw IllegalArgumentException.
            int pick = this.random.nextInt(total);

            for (Iterator iterator = this.entries.iterator(); iterator.hasNext(); ) {
                ActionCallback entry = (ActionCallback)iterator.next();
                pick -= entry.getIndex();

                if (pick < 0) {
                    CategoryState state = entry.getValue();

                    // The origin state is returned unscaled. Any other state is scaled in place on
                    // the object the entry returned.
                    if (state != GameStateManager.origin) {
                        state.setPitch(state.getPitch() * this.pitch);
                        state.setVolume(state.getVolume() * this.volume);
                    }

                    return state;
                }
            }
        }

        // Reached for an empty pool or a total weight of zero.
        return GameStateManager.origin;
    }

    public void addEntry(ActionCallback entry) {
        this.entries.add(entry);
    }

    public ResourceLocation getOwner() {
        return this.owner;
    }

    public OptionSetting getCategory() {
        return this.category;
    }

    /**
     * Returns the same field as getCategory.
     */
    public OptionSetting getCallback() {
        return this.category;
    }
}
