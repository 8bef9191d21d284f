/*
 * Packs 4-bit values two per byte under an x, y, z address: index = y << (depthBits + 4) | z <<
 * depthBits | x, with even indexes in the low nibble and odd ones in the high nibble.
 */
package unnamed;

public final class NibbleArray {
    public final byte[] data;
    private final int depthBits;
    private final int depthBitsPlusFour;

    public NibbleArray(int size, int depthBits) {
        this(new byte[size >> 1], depthBits);
    }

    public NibbleArray(byte[] data, int depthBits) {
        this.data = data;
        this.depthBits = depthBits;
        this.depthBitsPlusFour = depthBits + 4;
    }

    /**
     * x must stay below 1 << depthBits and z below 16, or their bits overlap in the OR.
     */
    public int get(int x, int y, int z) {
        // With depthBits 4, (x 3, y 1, z 2) gives 256 | 32 | 3 = 291, which is byte 145, high
        // nibble.
        int index = y << this.depthBitsPlusFour | z << this.depthBits | x;
        int byteIndex = index >> 1;
        return (index & 1) == 0 ? this.data[byteIndex] & 15 : this.data[byteIndex] >> 4 & 15;
    }

    public void set(int x, int y, int z, int value) {
        int index = y << this.depthBitsPlusFour | z << this.depthBits | x;
        int byteIndex = index >> 1;
        if ((index & 1) == 0) {
            // value & 15 keeps only the low four bits, so 17 is stored as 1, and the mask keeps
            // the other nibble intact.
            this.data[byteIndex] = (byte) (this.data[byteIndex] & 240 | value & 15);
        } else {
            this.data[byteIndex] = (byte) (this.data[byteIndex] & 15 | (value & 15) << 4);
        }
    }
}
