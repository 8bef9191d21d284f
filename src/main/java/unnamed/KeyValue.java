/*
 * Holds an immutable pair of strings, read back through getFirst and getSecond; decryptString
 * returns its argument unchanged.
 */
package unnamed;

public final class KeyValue {
    private final String first;
    private final String second;

    public KeyValue(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return this.first;
    }

    public String getSecond() {
        return this.second;
    }

    // Hidden strings are not decoded here.
    public static String decryptString(String s) {
        return s;
    }
}
