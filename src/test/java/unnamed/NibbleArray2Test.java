/*
 * Checks that NibbleArray2 finds a value at index x << 11 | z << 7 | y, two values per byte: the
 * high nibble for an odd index and the low nibble for an even one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NibbleArray2Test
{
    @Test
    public void readsTwoNibblesPerByteAtTheChunkIndex()
    {
        byte[] data = new byte[16384];
        int index = 3 << 11 | 5 << 7 | 9;
        data[index >> 1] = (byte) 0xA7;
        NibbleArray2 nibbles = new NibbleArray2(data, 7);

        assertEquals(0xA, nibbles.getNibble(3, 9, 5));
        // y = 8 is even and shares byte 4 with y = 9, so it reads the low nibble.
        assertEquals(0x7, nibbles.getNibble(3, 8, 5));
    }
}
