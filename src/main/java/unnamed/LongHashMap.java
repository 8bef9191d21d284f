/*
 * Maps primitive long keys to untyped values by boxing each key into a Long for a backing HashMap;
 * every method boxes its key the same way, so equal longs always reach the same entry and callers
 * must cast what getValue returns.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class LongHashMap {
    private final Map entries = new HashMap();

    public Object getValue(long key) {
        return this.entries.get(Long.valueOf(key));
    }

    public boolean containsKey(long key) {
        return this.entries.containsKey(Long.valueOf(key));
    }

    public void put(long key, Object value) {
        this.entries.put(Long.valueOf(key), value);
    }

    public Object remove(long key) {
        return this.entries.remove(Long.valueOf(key));
    }

    public int getSize() {
        return this.entries.size();
    }

    // holder of hidden strings: they are not decoded here
    public static String decodeString(String text) {
        return text;
    }
}
