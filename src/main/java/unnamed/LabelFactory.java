/*
 * A global registry of DebugLabel objects by key string; find returns null for a key that was
 * never bound.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class LabelFactory {
    private static final Map labels = new HashMap();

    private LabelFactory() {
    }

    public static DebugLabel find(final String key) {
        return (DebugLabel)labels.get(key);
    }

    public static void bind(final DebugLabel label, final String key) {
        // A null label is ignored and leaves any old binding in place; otherwise the new label
        // replaces an existing one for the key.
        if (label != null) {
            labels.put(key, label);
        }
    }
}
