/*
 * Tests ItemStack5 as world info. It checks the defaults taken from an empty CompoundTag and game
 * rules carried in ConfigStore's tag. It also checks how Dimension turns the info's two times into
 * a sun angle and a moon phase; judged by the third test, getTimestamp holds the day time and
 * getExpiry the total time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoreWorldInfoTest
{
    // A world info read from a tag that lacks the optional entries (an older save) takes their defaults
    @Test
    public void worldInfoFromABareTagTakesTheDefaults()
    {
        ItemStack5 info = new ItemStack5(new CompoundTag());
        assertSame(PlayerState.STATE_0, info.getTerrainType());
        assertSame(RenderMode.SURVIVAL, info.getGameType());
        assertTrue(info.isGenerateStructures());
        assertTrue(info.isEnchanted());
        assertFalse(info.isAllowCommands());
        // With neither time stored, both times read the same default.
        assertEquals(info.getExpiry(), info.getTimestamp());
    }

    // Game rules go into the world info's tag as text and come back with their readings; unknown rules are added
    @Test
    public void gameRulesGoThroughATag()
    {
        ConfigStore rules = new ConfigStore();
        rules.setValue("ruleA", "false");
        rules.setValue("ruleB", "true");
        ConfigStore loaded = new ConfigStore();
        loaded.setValue("ruleA", "true");
        // The tag's "false" overwrites ruleA's earlier "true", and ruleB is added although it was
        // never set here.
        loaded.loadFrom(rules.toTag());
        assertFalse(loaded.getBoolean("ruleA"));
        assertTrue(loaded.getBoolean("ruleB"));
        assertEquals("false", loaded.getString("ruleA"));
        assertFalse(loaded.hasSetting("ruleC"));
        // An unset rule reads false instead of failing.
        assertFalse(loaded.getBoolean("ruleC"));
    }
    // The world turns its day time into the sun's angle (0 at noon, a half at midnight) and its total time into the
    // moon's phase, one step per day
    @Test
    public void dayTimeTurnsTheSkyAndTotalTimeTheMoon()
    {
        ItemStack5 info = new ItemStack5();
        Dimension surface = Dimension.createForId(0);
        info.setTimestamp(24000L + 6000L);
        // 30000 ticks is one 24000-tick day plus 6000, so the angle equals that at 6000, which is
        // noon.
        assertEquals(0.0F, surface.getSunlightFactor(info.getTimestamp(), 0.0F), 1.0E-6F);
        info.setTimestamp(18000L);
        assertEquals(0.5F, surface.getSunlightFactor(info.getTimestamp(), 0.0F), 1.0E-6F);
        // At 17999 with a partial tick of 1.0, the angle equals that at 18000, so the partial tick
        // is added to the time.
        assertEquals(0.5F, surface.getSunlightFactor(17999L, 1.0F), 1.0E-6F);

        info.setExpiry(24000L * 9L + 5L);
        // Nine days and five ticks give phase 1, so phases repeat every 8 days: 9 mod 8 = 1.
        assertEquals(1, surface.getDayCycleIndex(info.getExpiry()));
        // Minus three days wraps into range: -3 mod 8 gives 5, not a negative phase.
        assertEquals(5, surface.getDayCycleIndex(-24000L * 3L));
    }
}
