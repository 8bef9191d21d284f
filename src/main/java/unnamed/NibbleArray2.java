package unnamed;

public final class NibbleArray2 {
    public final byte[] data;
    private static final String emptyKey = "";
    private final int zShift;
    private final int xShift;

    public final int getNibble(int x, int y, int z) {
        int index = x << this.xShift | z << this.zShift | y;
        int byteIndex = index >> 1;
        // two 4-bit values per byte: even indices in the low half, odd ones in the high half
        return (index & 1) == 0 ? this.data[byteIndex] & 15 : this.data[byteIndex] >> 4 & 15;
    }

    // XORs the characters from the last one backwards, alternating between two keys
    public static String decodeString(String encoded) {
        int unusedKey = 2 << 3 ^ 5;
        int length = encoded.length();
        char[] decoded = new char[length];
        int secondKey = 2 << 3 ^ 2;
        int index;
        int cursor = index = length - 1;
        int firstKey = 4 << 4 ^ 2 << 1;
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

    public NibbleArray2(byte[] data, int zBits) {
        this.data = data;
        this.zShift = zBits;
        this.xShift = zBits + 4;
    }
}
