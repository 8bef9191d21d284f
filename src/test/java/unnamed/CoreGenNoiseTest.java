/*
 * Checks two terrain noise generators. Samples computed for neighbouring regions must agree on the
 * cells they share, and the same seed must give identical output. A filled buffer handed back in
 * must be cleared before the octaves are summed into it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class CoreGenNoiseTest
{
    // The terrain generator samples 5x33x5 density points per chunk (x, then z, then y innermost), four cells apart:
    // the last x row of one chunk must be the first x row of the next, or the terrain breaks at chunk borders.
    @Test
    public void densityFieldsOfNeighbouringChunksJoinAndRepeatForTheSeed()
    {
        OctaveNoiseGenerator noise = new OctaveNoiseGenerator(new Random(42L), 16);
        // The west values are copied so that the second call cannot change them, in case it
        // returns the same array.
        double[] west = noise.generateNoise(null, -4, 0, 8, 5, 33, 5, 684.412D, 684.412D, 684.412D).clone();
        double[] east = noise.generateNoise(null, 0, 0, 8, 5, 33, 5, 684.412D, 684.412D, 684.412D);
        for (int i = 0; i < 5 * 33; ++i)
        {
            // With x outermost, one x row holds 5 * 33 = 165 values, so west row 4 starts at index
            // 660. Its x is -4 + 4 = 0, which is the position of east row 0.
            assertEquals(west[4 * 5 * 33 + i], east[i], 1.0E-9D);
        }

        // A fresh generator with the same seed must match to the last bit, since the allowed
        // difference is 0.
        double[] again = new OctaveNoiseGenerator(new Random(42L), 16).generateNoise(null, 0, 0, 8, 5, 33, 5, 684.412D, 684.412D, 684.412D);
        assertArrayEquals(east, again, 0.0D);
    }

    // The surface depth noise fills x fastest and adds into a reused buffer only after clearing it
    @Test
    public void surfaceNoiseJoinsAlongXAndClearsAReusedBuffer()
    {
        PerlinNoise noise = new PerlinNoise(new Random(7L), 4);
        double[] left = noise.generateNoise(null, -16.0D, 32.0D, 16, 16, 0.0625D, 0.0625D, 1.0D).clone();
        double[] right = noise.generateNoise(null, -1.0D, 32.0D, 16, 16, 0.0625D, 0.0625D, 1.0D);
        for (int z = 0; z < 16; ++z)
        {
            // Index z * 16 + x puts x fastest. Left column 15 lies at -16 + 15 = -1, which is
            // where right starts.
            assertEquals(left[z * 16 + 15], right[z * 16], 1.0E-9D);
        }

        // If the reused buffer were not cleared first, every value would come out doubled, so
        // exact equality shows it was zeroed.
        double[] reused = noise.generateNoise(right.clone(), -1.0D, 32.0D, 16, 16, 0.0625D, 0.0625D, 1.0D);
        assertArrayEquals(right, reused, 0.0D);
    }
}
