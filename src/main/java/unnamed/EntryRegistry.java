/*
 * Keeps one process-wide static list of key/display pairs, with add, lookup and removal by key,
 * all ignoring case.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EntryRegistry {
    private static List entries = new ArrayList();

    /**
     * Adds only when no stored key matches ignoring case, so the first display text for a key is
     * kept and later ones are dropped.
     */
    public static void register(String key, final String display) {
        for (Iterator iterator = EntryRegistry.entries.iterator(); iterator.hasNext();) {
            KeyValue entry = (KeyValue)iterator.next();
            if (entry.getFirst().equalsIgnoreCase(key)) {
                return;
            }
        }
        EntryRegistry.entries.add(new KeyValue(key, display));
    }

    public static boolean isRegistered(String name) {
        for (Object item : EntryRegistry.entries) {
            KeyValue entry = (KeyValue)item;
            // The name is passed through TextUtils.removeMatches before the case-insensitive
            // compare. Stored keys are compared as they are.
            if (TextUtils.removeMatches(name).equalsIgnoreCase(entry.getFirst())) {
                return true;
            }
        }
        return false;
    }

    public static void unregister(String key) {
        for (Iterator iterator = EntryRegistry.entries.iterator(); iterator.hasNext();) {
            KeyValue entry = (KeyValue)iterator.next();
            if (entry.getFirst().equalsIgnoreCase(key)) {
                // Returns right after removal, so the iterator is never advanced over the changed
                // list, which would throw ConcurrentModificationException.
                EntryRegistry.entries.remove(entry);
                return;
            }
        }
    }

    /**
     * Returns the live list itself, so changes made by callers change the registry.
     */
    public static List<KeyValue> getEntries() {
        return EntryRegistry.entries;
    }
}
