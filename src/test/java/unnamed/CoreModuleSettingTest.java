/*
 * Checks setting values. A boolean setting turns numbers into booleans. An integer setting rejects
 * a double and keeps its value. Only a setting built with bounds appears in the registry's flagged
 * list. findEntryByName ignores surrounding spaces and case.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CoreModuleSettingTest {
    @Test
    public void settingsKeepTheirTypeAndBoundedOnesGetASlider() throws Exception {
        SettingValue toggle = new SettingValue("toggle", SettingType.BOOLEAN, Boolean.FALSE);
        // The boolean setting accepts a number: 2 becomes true and 0.0 becomes false.
        toggle.setValue(Integer.valueOf(2));
        assertTrue(toggle.getBooleanValue());
        toggle.setValue(Double.valueOf(0.0D));
        assertFalse(toggle.getBooleanValue());

        SettingValue count = new SettingValue("count", SettingType.INTEGER, Integer.valueOf(3), 0.0D, 10.0D);
        try {
            count.setValue(Double.valueOf(2.5D));
            fail("an integer setting took a double");
        } catch (Exception expected) {
        }
        // The refused double leaves the integer setting at 3.
        assertEquals(3, count.getIntValue());

        ModuleRegistry2 registry = ModuleRegistry2.getInstance();
        assertTrue(registry.getFlagged().contains(count));
        assertFalse(registry.getFlagged().contains(toggle));
        // " COUNT " matches the setting named "count", so the lookup trims spaces and ignores
        // case.
        assertSame(count, registry.findEntryByName(" COUNT "));
    }
}
