/*
 * Checks flooring and angle wrapping in MathHelper, and the text form of RunningAverage.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoreMathHelperTest
{
    @Test
    public void floorsNegativeValuesDownAndWrapsAnglesIntoHalfOpenRange()
    {
        assertEquals(-3, MathHelper.floor(-2.5D));
        assertEquals(-1, MathHelper.floor(-0.25F));
        // An exact -4.0 stays -4, so an integer value is not pushed down one more step; -1.000001
        // floors to -2 as a long.
        assertEquals(-4, MathHelper.floor(-4.0D));
        assertEquals(-2L, MathHelper.floorLong(-1.000001D));

        assertEquals(170.0F, MathHelper.wrapDegrees(-190.0F), 0.0F);
        assertEquals(-90.0D, MathHelper.wrapDegrees(-450.0D), 0.0D);
        // Wrapped angles land in [-180, 180): 180 maps to -180, -190 to 170 and -450 to -90.
        assertEquals(-180.0D, MathHelper.wrapDegrees(180.0D), 0.0D);
    }

    @Test
    public void runningAverageKeepsTheFraction()
    {
        // Samples 1 and 2 average to 1.5, which is read from the end of toString.
        assertTrue(new RunningAverage(0L, 0, 0.0D, null).addSample(1L).addSample(2L).toString().endsWith("1.5}"));
    }
}
