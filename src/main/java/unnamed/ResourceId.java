/*
 * Identifier holding a path, title, namespace and remote flag. Equality, hash and ordering use the
 * path alone, while toString formats the namespace and title with a format string from
 * FormatStrings.
 */
package unnamed;

public final class ResourceId implements Comparable {
    public ResourceId(String path, String title, String namespace, boolean remote) {
        this.path = path;
        this.title = title;
        this.namespace = namespace;
        this.remote = remote;
    }

    @Override
    public int compareTo(Object obj) {
        // Unchecked cast: an argument that is not a ResourceId throws ClassCastException.
        return compareToId((ResourceId)obj);
    }

    @Override
    public String toString() {
        return String.format(FormatStrings.decodeString(""), (new Object[] {namespace, title}));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourceId)) {
            return false;
        }
        ResourceId other = (ResourceId)obj;
        // Two ids with the same path but different titles or namespaces count as equal, consistent
        // with hashCode and compareTo.
        return path.equals(other.path);
    }

    public boolean isRemote() {
        return remote;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    public int compareToId(ResourceId other) {
        return path.compareTo(other.path);
    }

    /**
     * Walks back from the last character, XORing alternately with lastKey and previousKey; the
     * length is preserved and an empty input gives an empty string.
     */
    public static String decodeString(String encoded) {
        int unusedKey = 2 << 3 ^ 4;
        int length = encoded.length();
        char[] chars = new char[length];
        int previousKey = (2 ^ 5) << 3 ^ 2;
        int lastKey = (3 ^ 5) << 4 ^ 3 << 1;
        // XOR from the end, alternating between the two keys
        for (int index = length - 1; index >= 0; ) {
            chars[index] = (char) (encoded.charAt(index) ^ lastKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (encoded.charAt(index) ^ previousKey);
            index--;
        }
        return new String(chars);
    }

    private final boolean remote;
    private final String path;
    private final String title;
    private final String namespace;
}
