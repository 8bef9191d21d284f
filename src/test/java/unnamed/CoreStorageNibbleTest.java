/*
 * Checks that a chunk section stores block light, sky light and metadata at four bits per block,
 * and that its raw arrays can be wrapped again as NibbleArrays that read the same values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CoreStorageNibbleTest
{
    @Test
    public void keepsFourBitsPerBlockAndReadsTheSavedBytesBack()
    {
        ChunkSection section = new ChunkSection(16, true);
        section.setBlockLight(4, 7, 9, 12);
        // Only the low four bits are kept: 17 is 10001 in binary, so 1 is stored.
        section.setBlockLight(5, 7, 9, 17);
        section.setSkyLight(15, 15, 15, 9);
        section.setMeta(0, 0, 0, 3);
        section.setMeta(1, 0, 0, 6);

        assertEquals(12, section.getBlockLight(4, 7, 9));
        assertEquals(1, section.getBlockLight(5, 7, 9));
        // Swapping y and z reads a different, unset block, so the coordinates are not
        // interchangeable.
        assertEquals(0, section.getBlockLight(4, 9, 7));
        assertEquals(3, section.getMeta(0, 0, 0));
        assertEquals(6, section.getMeta(1, 0, 0));

        NibbleArray saved = new NibbleArray(section.getBlockLight().data, 4);
        // 2048 bytes hold 4096 values at half a byte each, one per block of a 16×16×16 section.
        assertEquals(2048, saved.data.length);
        assertEquals(12, saved.get(4, 7, 9));
        assertEquals(9, new NibbleArray(section.getSkyLight().data, 4).get(15, 15, 15));
        assertEquals(6, new NibbleArray(section.getBlockMetadata().data, 4).get(1, 0, 0));
        // A section built with false has no sky light array at all.
        assertNull(new ChunkSection(0, false).getSkyLightArray());
    }
}
