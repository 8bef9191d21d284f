/*
 * Holds an immutable entry made of a key, title, version, size, category and three flags. Its
 * natural ordering puts higher versions first and breaks ties by key.
 */
package unnamed;

final public class VersionedEntry implements Comparable {
    private final String key;
    private final String title;
    private final long version;
    private final long size;
    private final RenderMode category;
    private final boolean required;
    private final boolean experimental;
    private final boolean hidden;

    // Walks the string from its end, alternating between two XOR keys.
    public static String xorDecode(String input) {
        int spare = (2 ^ 5) << 4 ^ 3 << 1;
        int length = input.length();
        char[] buffer1 = new char[length];
        int key1 = 2 << 3;
        int key0 = 4 << 4 ^ (3 ^ 5) << 1;
        int i = length - 1;
        while (i >= 0) {
            buffer1[i] = (char) (input.charAt(i) ^ key0);
            i--;
            if (i < 0) {
                break;
            }
            buffer1[i] = (char) (input.charAt(i) ^ key1);
            i--;
        }
        return new String(buffer1);
    }


    public boolean isRequired() {
        return required;
    }

    /**
     * Returns 1 when this version is lower, so larger versions sort earlier: comparing version 5
     * with version 3 gives -1, putting 5 first; equal versions fall back to the keys' natural
     * String order.
     */
    public int compareVersion(VersionedEntry entry) {
        if (version < entry.version) {
            return 1;
        } else if (version > entry.version) {
            return -1;
        } else {
            return key.compareTo(entry.key);
        }
    }

    /**
     * Casts the argument to VersionedEntry, so comparing with any other type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return this.compareVersion((VersionedEntry) o);
    }

    public String getTitle() {
        return title;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getKey() {
        return key;
    }

    /**
     * Stores every argument as given, without any checks; the fields are final, so an entry never
     * changes after construction.
     */
    public VersionedEntry(String key, String title, long version, long size, RenderMode category, boolean required, boolean experimental, boolean hidden) {
        this.key = key;
        this.title = title;
        this.version = version;
        this.size = size;
        this.category = category;
        this.required = required;
        this.experimental = experimental;
        this.hidden = hidden;
    }

    public RenderMode getCategory() {
        return category;
    }

    public boolean isExperimental() {
        return experimental;
    }

    public long getSize() {
        return size;
    }

    public long getVersion() {
        return version;
    }

}
