/*
 * Holds a mutable integer index and a JsonDeserializable owner behind plain getters and setters.
 * It also has a static helper that builds a string of the same length by XOR on each char.
 */
package unnamed;

public final class Binding {
    private int index;
    private JsonDeserializable owner;
    private static final String EMPTY = "";

    public void setOwner(JsonDeserializable owner) {
        this.owner = owner;
    }

    // XOR-decodes the string from its end, alternating between two masks.
    public static String decodeString(String encodedString) {
        int i = (2 ^ 5) << 3 ^ 2;
        int length = encodedString.length();
        char[] decodedChars = new char[length];
        int evenMask = 4 << 3 ^ 4;
        int position;
        int cursor = position = length - 1;
        int lastMask = (3 ^ 5) << 4 ^ 2 << 1;

        // Chars are handled in pairs, walking toward the start: the later char of each pair uses
        // lastMask and the earlier one uses evenMask. For length 3, indexes 2 and 0 get lastMask
        // and index 1 gets evenMask.
        for (; cursor >= 0; cursor = position) {
            int current = position;
            char currentChar = encodedString.charAt(current);
            position--;
            decodedChars[current] = (char) (currentChar ^ lastMask);
            // Stops an odd-length input once index 0 is done, so charAt is never called with -1.
            if (position < 0) {
                break;
            }

            int next = position;
            position--;
            decodedChars[next] = (char) (encodedString.charAt(next) ^ evenMask);
        }

        return new String(decodedChars);
    }

    public JsonDeserializable getOwner() {
        return this.owner;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
