/*
 * Checks that CommandArgs range parsing returns in-range numbers and rejects the rest with a
 * FormattedDetail; a null sender is accepted throughout.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CoreCommandArgsTest
{
    private static void assertRefused(String text, int min, int max, Object[] args)
    {
        try
        {
            CommandArgs.parseIntInRange(null, text, min, max);
            fail(text);
        }
        catch (FormattedDetail e)
        {
            // The error arguments are compared exactly, so their order and types are part of the
            // contract.
            assertArrayEquals(args, e.getArgs());
        }
    }

    @Test
    public void numbersAreCheckedAgainstTheirBounds()
    {
        assertEquals(3, CommandArgs.parseIntInRange(null, "3", 1, 3));
        // Below the minimum gives {value, min}: 0 with min 1 reports {0, 1}; above the maximum
        // gives {value, max}, here {4, 3}; text that is not a number gives just the text.
        assertRefused("0", 1, 3, new Object[] {0, 1});
        assertRefused("4", 1, 3, new Object[] {4, 3});
        assertRefused("three", 1, 3, new Object[] {"three"});
        assertEquals(0.5, CommandArgs.parseDoubleInRange(null, "0.5", 0.0, 1.0), 0.0);

        // NaN and Infinity must be refused even though they parse as doubles; only the error type
        // is checked.
        for (String text : new String[] {"NaN", "Infinity", "1.5", "x"})
        {
            try
            {
                CommandArgs.parseDoubleInRange(null, text, 0.0, 1.0);
                fail(text);
            }
            catch (FormattedDetail e)
            {
            }
        }
    }
}
