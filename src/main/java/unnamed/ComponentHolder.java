/*
 * Named holder that keeps at most one AbstractAnimationState per Class key in a HashMap;
 * subclasses supply power and padding values. registerRenderer fills the map and getComponent
 * reads from it. A second registration for a key already present is only logged, and the first
 * entry stays in place. The class also carries a static XOR string decoder.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class ComponentHolder {
    public String name;
    private Map components;

    public final AbstractAnimationState getComponent(Class type) {
        // Returns null for a type that was never registered. The cast holds because
        // registerRenderer is the only code here that puts values in.
        return (AbstractAnimationState)this.components.get(type);
    }

    public abstract float getPower();

    public final String getName() {
        return this.name;
    }

    // XORs the characters from the last one backwards, alternating between two keys
    public static String decodeString(String encoded) {
        int unusedKey = 5 << 4 ^ (3 << 2 ^ 1);
        int length = encoded.length();
        char[] decoded = new char[length];
        int secondKey = (3 ^ 5) << 4 ^ (3 << 2 ^ 1);
        int index;
        int cursor = index = length - 1;
        int firstKey = (3 ^ 5) << 4 ^ (3 ^ 5) << 1;
        // Empty input skips the loop and returns an empty string. With length 3 the loop writes
        // index 2 with firstKey, index 1 with secondKey and index 0 with firstKey, then breaks.
        // With length 2 it ends after index 0 takes secondKey and the index drops to -1.
        for (; cursor >= 0; cursor = index) {
            int position = index;
            char current = encoded.charAt(position);
            index--;
            decoded[position] = (char) (current ^ firstKey);
            if (index < 0) {
                break;
            }
            int nextPosition = index;
            index--;
            decoded[nextPosition] = (char) (encoded.charAt(nextPosition) ^ secondKey);
        }

        return new String(decoded);
    }

    public abstract float getPadding();

    public final void registerRenderer(Class type, AbstractAnimationState component) {
        // The first registration wins, because a duplicate key is logged and the map is left
        // untouched.
        if (this.components.containsKey(type)) {
            ClientLauncher.getInstance().log(TextRenderer.decodeText("") + type.getSimpleName() + NetUtils.decodeString(""));
        } else {
            this.components.put(type, component);
        }
    }

    public ComponentHolder(String name) {
        this.name = name;
        this.components = new HashMap();
    }
}
