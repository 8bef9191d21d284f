/*
 * Holds a key with an optional value. The two-argument constructor marks the entry keyed and
 * stores the given value; the one-argument constructor leaves it unkeyed, with a fixed default
 * value. getValue and getDescription throw GameException for unkeyed entries. The qualified key
 * joins the key, a separator and the value only when the entry is keyed.
 */
package unnamed;

public final class TextEntry2 {
    private String value;
    private String key;
    private boolean keyed;

    public String getValue() throws GameException {
        if (keyed) {
            return value;
        }

        throw new GameException(EntryText.decryptString(""));
    }

    // XORs the characters from the end, alternating between two keys.
    public static String unscramble(String value) {
        int key1 = ((2 ^ 5) << 4) ^ 3;
        int length = value.length();
        char[] buffer = new char[length];
        int key2 = ((4 << 3) ^ 5);
        int idx = length - 1;
        int key3 = ((5 << 4) ^ (2 ^ 5));

        while (idx >= 0) {
            buffer[idx] = (char) (value.charAt(idx--) ^ key3);
            if (idx < 0) {
                break;
            }
            buffer[idx] = (char) (value.charAt(idx--) ^ key2);
        }

        return new String(buffer);
    }

    public TextEntry2(String key, String value) {
        keyed = true;

        this.key = key;
        this.value = value;
    }

    public boolean isKeyed() {
        return keyed;
    }

    public String getKey() {
        return key;
    }

    public TextEntry2(String key) {
        keyed = false;

        this.key = key;
        this.value = DefaultText.unscramble("");
    }

    public String getQualifiedKey() {
        return keyed ? key.concat(EntryText.decryptString("")).concat(value) : key;
    }

    /**
     * Plain alias for unscramble.
     */
    public static String decodeString(String s) {
        return unscramble(s);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TextEntry2)) {
            return false;
        }
        TextEntry2 entry = (TextEntry2) other;
        // Unkeyed entries compare by key alone, and keyed entries by key and value. hashCode uses
        // only the key, which stays consistent because equal entries always share a key.
        return this.keyed == entry.keyed && this.key.equals(entry.key) && (!this.keyed || this.value.equals(entry.value));
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    public String getName() {
        return this.key;
    }

    public boolean hasChildren() {
        return this.keyed;
    }

    public String getDescription() throws GameException {
        return this.getValue();
    }
}
