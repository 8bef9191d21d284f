/*
 * Registers blocks under numbers 116 and 117 with the empty name, runs Blocks' lookup and checks
 * which block Blocks.u holds, then clears both entries for the tests that share the registry.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

public class CoreWorldBlockHoldersTest
{
    // The enchanting container's block (Blocks.u) is the enchanting table registered under its number, not the
    // registry's default entry (the last block registered under the empty name), once the registrations have run
    @Test
    public void enchantingContainerBlockIsTheTableRegisteredUnderItsNumber()
    {
        BlockBase table = new EnchantmentTableBlock();
        BlockBase.SHAPE_FACTORY.register(116, "", table);
        // Registered after the table, so this block becomes the empty-name default that Blocks.u
        // must not pick up.
        BlockBase.SHAPE_FACTORY.register(117, "", new BrewingStandBlock());
        // Must run after both registrations, because it reads the registry into the static fields.
        Blocks.lookUpBlocks();
        assertSame(table, Blocks.u);
    }

    // The registry is shared with the other tests: take the two blocks and the default entry out again
    @After
    public void emptyTheRegistryAgain()
    {
        BlockBase.SHAPE_FACTORY.register(116, "", null);
        BlockBase.SHAPE_FACTORY.register(117, "", null);
    }
}
