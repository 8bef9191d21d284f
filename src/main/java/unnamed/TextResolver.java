/*
 * A key-to-text table with one shared default instance. applyTranslations replaces its whole
 * content, resolve falls back to the key itself, and format fills a resolved pattern with
 * String.format.
 */
package unnamed;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.Map;

public class TextResolver {
    private static final TextResolver DEFAULT = new TextResolver();
    private final Map<String, String> entries = new HashMap<String, String>();
    /**
     * Time of the last replaceAll, or of construction if there has been none; now returns it.
     */
    private long lastUpdate = System.currentTimeMillis();

    public TextResolver() {
    }

    public static TextResolver createDefault() {
        return DEFAULT;
    }

    public static void applyTranslations(Map translations) {
        DEFAULT.replaceAll(translations);
    }

    private synchronized void replaceAll(Map translations) {
        this.entries.clear();
        Iterator iterator = translations.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Keys and values go through String.valueOf, so a null value is stored as the text
            // null.
            this.entries.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }

        this.lastUpdate = System.currentTimeMillis();
    }

    public synchronized boolean containsKey(String key) {
        return this.entries.containsKey(key);
    }

    public synchronized String resolve(String key) {
        String value = this.entries.get(key);
        return value == null ? key : value;
    }

    /**
     * If the pattern does not fit the parameters, such as "%d" with a String, the unformatted
     * pattern is returned instead of throwing.
     */
    public String format(String key, Object... parameters) {
        String pattern = this.resolve(key);

        try {
            return String.format(pattern, parameters);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    public synchronized long now() {
        return this.lastUpdate;
    }
}
