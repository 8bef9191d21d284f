/*
 * Fills entryMap once, at class load, with one line per holder in EntityRegistry.entriesById,
 * keyed by id in that registry's order. getLabel turns an id into its registry name, or into its
 * digits, e.g. "90", where no name is known.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

// The mob statistics lines, one per entity kind that has a spawn egg, by entity id.
public final class StatMap {
    public static final Map entryMap = new LinkedHashMap();

    private StatMap() {
    }

    public static String getLabel(int id) {
        String name = EntityRegistry.getNameById(id);
        return name == null ? String.valueOf(id) : name;
    }

    static {
        for (Iterator it = EntityRegistry.entriesById.values().iterator(); it.hasNext();) {
            EntityKeyHolder holder = (EntityKeyHolder) it.next();
            entryMap.put(Integer.valueOf(holder.val$key), new StatEntryLine(holder.val$key, holder.killStat, holder.killedByStat));
        }
    }
}
