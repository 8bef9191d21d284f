/*
 * Checks the statistics packet handling. Handling a CompoundMapTag through SessionJoin stores each
 * statistic's value in the handler's statWriter. It also calls initialize on the current screen
 * when that screen implements ActionHandler.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoreNetClosedTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A statistics screen's part that matters here: it waits until it is told that the values came. */
    private static final class WaitingScreen extends GuiOverlayScreen implements ActionHandler
    {
        private boolean told;

        @Override
        public void initialize()
        {
            // Records the call, which the statistics packet should make.
            this.told = true;
        }
    }

    @Test
    public void statisticsPacketsSetTheValuesTheServerSendsAndTellTheWaitingScreen() throws Exception
    {
        DrawContext game = WindowTestSupport.clientIn(this.folder.newFolder());
        // A client-side connection is used, with no channel attached.
        SessionJoin handler = new SessionJoin(game, null, new NetworkConnection(true));
        WaitingScreen screen = new WaitingScreen();
        game.currentScreen = screen;
        Statistic walked = new Statistic("walked", new NamedNode("walked"));

        new CompoundMapTag(Collections.singletonMap(walked, Integer.valueOf(7))).handle(handler);
        assertTrue(screen.told);
        // The screen was told, and walked's score now equals the value sent.
        assertEquals(7, handler.statWriter.scoreOf(walked));

        // the server sends a changed value whole (JsonCacheFile.sendUpdate), not the difference
        new CompoundMapTag(Collections.singletonMap(walked, Integer.valueOf(9))).handle(handler);
        // A second packet with 9 replaces the score rather than adding to it, so walked is 9, not
        // 16.
        assertEquals(9, handler.statWriter.scoreOf(walked));
    }
}
