/*
 * Undoes a per-character XOR in which each character is XORed with one of two fixed keys,
 * alternating backward from the last character.
 */
package unnamed;

final public class XorStringDecoder extends Error {

    private static final String EMPTY = "";

    public static String decode(String encoded) {
        int spareKey = (3 ^ 5) << 4 ^ (2 << 2 ^ 1);
        int length = encoded.length();
        char[] chars = new char[length];
        int secondKey = 4 << 4 ^ 4 << 1;
        int firstKey = 2 << 3 ^ (3 ^ 5);

        // Walks the string from the end, alternating the two XOR keys
        for (int pos = length - 1; pos >= 0; chars[pos] = (char) (encoded.charAt(pos--) ^ secondKey)) {
            // The last character uses firstKey and the one before it secondKey; for length 3,
            // index 0 gets firstKey and the break ends the loop.
            chars[pos] = (char) (encoded.charAt(pos--) ^ firstKey);
            if (pos < 0) {
                break;
            }
        }

        return new String(chars);
    }
}
