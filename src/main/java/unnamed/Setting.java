/*
 * Holds a name, a type and a string value that starts equal to the name. setValue stores the new
 * value and then tells the owning ServerRegistry, passing this setting. decodeString undoes a
 * two-mask XOR, working back from the last character.
 */
package unnamed;

/**
 * A named value owned by a registry, which is notified whenever the value
 * changes.
 */
public final class Setting {
    private final ServerRegistry owner;
    private final String name;
    private final StatRegistry type;
    private String value;

    public Setting(ServerRegistry MyTop, String Property, StatRegistry Type) {
        this.owner = MyTop;
        this.name = Property;
        this.type = Type;
        this.value = Property;
    }

    public ServerRegistry getOwner() {
        return this.owner;
    }

    public StatRegistry getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
        // Runs after the assignment, so the owner sees the new value through getValue. A null
        // owner throws here, after the value has already changed.
        this.owner.onServerChanged(this);
    }

    private static final String EMPTY = "";

    public static String decodeString(String encoded) {
        int key = 5 << 4 ^ (3 ^ 5) << 1;
        int length = encoded.length();
        char[] cs = new char[length];
        int secondMask = 3 << 3 ^ 5;
        // The walk starts with firstMask at the last character, so for length 3, positions 2 and 0
        // use firstMask and position 1 uses secondMask.
        int pos = length - 1;
        int firstMask = (4 << 4) ^ (2 ^ 5);

        // Walks backwards, alternating between the two masks.
        while (pos >= 0) {
            cs[pos] = (char) (encoded.charAt(pos--) ^ firstMask);
            if (pos < 0) break;
            cs[pos] = (char) (encoded.charAt(pos--) ^ secondMask);
        }

        return new String(cs);
    }
}
