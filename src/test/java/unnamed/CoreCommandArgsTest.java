/*
 * Tests numeric argument parsing for commands and the position check used by the spread command.
 * assertRefused requires parseIntInRange to throw FormattedDetail and compares the exception's
 * format arguments. A range error carries the value and the violated bound, while unparseable text
 * carries only the text.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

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
            assertArrayEquals(args, e.getArgs());
        }
    }

    @Test
    public void numbersAreCheckedAgainstTheirBounds()
    {
        assertEquals(3, CommandArgs.parseIntInRange(null, "3", 1, 3));
        // Below the minimum, the arguments are {0, 1}, the value and the minimum. Above the
        // maximum, they are {4, 3}, the value and the maximum.
        assertRefused("0", 1, 3, new Object[] {0, 1});
        assertRefused("4", 1, 3, new Object[] {4, 3});
        assertRefused("three", 1, 3, new Object[] {"three"});
        assertEquals(0.5, CommandArgs.parseDoubleInRange(null, "0.5", 0.0, 1.0), 0.0);

        // NaN and Infinity must be refused along with out-of-range and non-numeric text. The empty
        // catch means any FormattedDetail counts as a pass.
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

    // The spread command's validity pass looks at the column's top block, not the air above the world:
    // a point whose surface is water is refused
    @Test
    public void spreadPointOnWaterSurfaceIsNotValid() throws Exception
    {
        BlockBase water = new BlockBase(BlockSettings.water);
        BlockBase savedAir = CoreWorldBlockHoldersTest.registerBlocksWithAir(new PlainBlock(), water);
        try
        {
            Chunk chunk = CoreWorldBlockHoldersTest.emptyChunkAtOrigin();
            // Water goes at x 1, y 5, z 2, the column that the point (1.5, 2.5) lies over.
            chunk.setBlockStateTemp(1, 5, 2, water, 0);
            // The nested Point class is reached by reflection; its no-argument constructor and
            // isValidPosition are made accessible before use.
            Class<?> pointClass = Class.forName("unnamed.KMeansCommand$Point");
            Constructor<?> make = pointClass.getDeclaredConstructor();
            make.setAccessible(true);
            Object point = make.newInstance();
            pointClass.getField("x").setDouble(point, 1.5);
            pointClass.getField("y").setDouble(point, 2.5);
            Method valid = pointClass.getMethod("isValidPosition", World.class);
            valid.setAccessible(true);
            assertFalse((Boolean) valid.invoke(point, chunk.worldObj));
        }
        finally
        {
            // Runs in finally so that the block table registered above is undone even when the
            // assertion fails.
            CoreWorldBlockHoldersTest.unregisterBlocks(savedAir, 2);
        }
    }
}
