/*
 * Writes options and a key binding through one VolumeSettings, reads them back through a fresh one
 * on the same folder, then checks that a pending key press reaches the rebound binding exactly
 * once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;

public class CoreClientOptionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void optionsAndKeyBindingsAreWrittenAndReadBack() throws Exception {
        File dir = folder.getRoot();
        VolumeSettings written = new VolumeSettings(null, dir);
        written.renderDistance = 4;
        written.fancyGraphics = false;
        written.chatScale = 0.5F;
        written.language = "xx_YY";
        written.selectedNames.add("extra");
        written.setVolume(OptionSetting.MUSIC, 0.25F);
        written.addEntry(written.keyJump, Keyboard.KEY_J);

        // written is never saved explicitly, so the test expects setVolume or addEntry to have
        // stored everything that loadOptions reads here.
        VolumeSettings read = new VolumeSettings(null, dir);
        read.loadOptions();
        assertEquals(4, read.renderDistance);
        assertFalse(read.fancyGraphics);
        assertEquals(0.5F, read.chatScale, 0.0F);
        assertEquals("xx_YY", read.language);
        assertEquals(Collections.singletonList("extra"), read.selectedNames);
        assertEquals(0.25F, read.getVolume(OptionSetting.MUSIC), 0.0F);
        assertEquals(Keyboard.KEY_J, read.keyJump.getKeyCode());

        // Pending presses are static state keyed by key code, so they are reset first; the press
        // on J reaches keyJump only because addEntry moved it to J, and consuming it once leaves
        // none.
        IdentifiedEntry.resetAll();
        IdentifiedEntry.incrementPending(Keyboard.KEY_J);
        assertTrue(read.keyJump.consumePending());
        assertFalse(read.keyJump.consumePending());
    }
}
