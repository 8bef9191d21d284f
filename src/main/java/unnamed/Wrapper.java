/*
 * Holds a final reference to any object, and the JsonObject constructor ignores its json. isReady
 * returns false and applyJson does nothing. decodeString uses the same backward, pairwise XOR walk
 * as the other classes with its own two keys, so applying it twice gives back the input.
 */
package unnamed;

import com.google.gson.JsonObject;

public class Wrapper {
    private static final String EMPTY = "";
    private final Object target;

    public Wrapper(Object object) {
        this.target = object;
    }

    public Wrapper(Object object, JsonObject json) {
        this.target = object;
    }

    public Object getTarget() {
        return this.target;
    }

    public boolean isReady() {
        return false;
    }

    public void applyJson(JsonObject object) {
    }

    // XORs the characters pairwise from the end with two alternating keys.
    public static String decodeString(String find) {
        int first = find.length();
        char[] replacement = new char[first];
        int xor = 3 << 3 ^ 2;
        for (int i = first - 1; i >= 0; i--) {
            replacement[i] = (char) (find.charAt(i--) ^ xor);
            if (i < 0) {
                break;
            }
            replacement[i] = (char) (find.charAt(i) ^ ((3 ^ 5) << 4 ^ (2 ^ 5) << 1));
        }
        return new String(replacement);
    }
}
