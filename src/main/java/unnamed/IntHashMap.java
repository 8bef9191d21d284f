/*
 * Maps int keys to objects by boxing each key into a plain HashMap. get returns null for a key
 * that is absent or was stored with a null value, and a put on an existing key replaces its value.
 * clear empties every entry at once.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class IntHashMap
{
    private final Map entries = new HashMap();

    public void put(int key, Object value)
    {
        this.entries.put(Integer.valueOf(key), value);
    }

    public Object get(int key)
    {
        return this.entries.get(Integer.valueOf(key));
    }

    public void clear()
    {
        this.entries.clear();
    }

    // The hidden strings are not decoded: returns its argument.
    public static String lookup(String s)
    {
        return s;
    }

    // The hidden strings are not decoded: returns its argument.
    public static String decode(String s)
    {
        return s;
    }
}
