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

    public Map getByKeyMap() {
        return this.byKey;
    }

    public ItemStack4 findByKey(ItemStack4 input) {
        Iterator iterator = this.byKey.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ItemStack4 key = (ItemStack4) entry.getKey();
            if (key.getItem() == input.getItem() && key.getItemDamage() == input.getItemDamage()) {
                return (ItemStack4) entry.getValue();
            }
        }
        return null;
    }

    private final Map experienceByResult = new HashMap();

    // The experience one smelted stack of this kind gives; 0 where the table holds none.
    public float getWeight(ItemStack4 result) {
        Iterator iterator = this.experienceByResult.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ItemStack4 key = (ItemStack4) entry.getKey();
            if (key.getItem() == result.getItem() && key.getItemDamage() == result.getItemDamage()) {
                return ((Float) entry.getValue()).floatValue();
            }
        }
        return 0.0F;
    }
}
