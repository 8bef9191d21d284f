/*
 * Keeps one shared table, reached through getInstance, from an input stack to the stack a furnace
 * makes of it, plus experience per result. Both lookups go through lookup, which matches a key by
 * item identity and damage only, never by stack size.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// The furnace's table: which stack a furnace turns an input stack into. The project's files list no entries for it,
// so it starts empty and a furnace smelts nothing until entries are known.
public final class SpawnTable {
    private static final SpawnTable INSTANCE = new SpawnTable();
    private final Map byKey = new HashMap();

    public static SpawnTable getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the field itself, so entries put into it are the ones findByKey scans.
     */
    public Map getByKeyMap() {
        return this.byKey;
    }

    public ItemStack4 findByKey(ItemStack4 input) {
        return (ItemStack4) lookup(this.byKey, input);
    }

    // The value the map holds for a key stack of the same item and damage, or null
    private static Object lookup(Map map, ItemStack4 stack) {
        // A linear scan over all entries; where two keys share item and damage, whichever the
        // HashMap iterates first wins, and an empty map returns null without reading stack.
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ItemStack4 key = (ItemStack4) entry.getKey();
            if (key.getItem() == stack.getItem() && key.getItemDamage() == stack.getItemDamage()) {
                return entry.getValue();
            }
        }
        return null;
    }

    private final Map experienceByResult = new HashMap();

    // The experience one smelted stack of this kind gives; 0 where the table holds none.
    public float getWeight(ItemStack4 result) {
        Float experience = (Float) lookup(this.experienceByResult, result);
        return experience == null ? 0.0F : experience.floatValue();
    }
}
