/*
 * Draws two demo games in an 800 by 600 window and checks one pixel of each through
 * WindowTestSupport, which skips the tests when no display or LWJGL natives are found.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.SlickException;

public class TwoDWindowTest {
    /**
     * With lastFrame 10, FrameProbe exits on the eleventh update, so the demos are probed after
     * several frames rather than the first.
     */
    private static int[] pixelDrawnBy(BasicGame demo, int x, int y) throws SlickException {
        return WindowTestSupport.pixelDrawnBy(demo, 800, 600, 10, x, y);
    }

    @Test
    public void demoGameDrawsItsGeneratedImageWithAWhiteLine() throws SlickException {
        assertArrayEquals(new int[] {255, 255, 255}, pixelDrawnBy(new DemoGame(), 150, 70));
        assertArrayEquals(new int[] {100, 30, 0}, pixelDrawnBy(new DemoGame(), 150, 80));
    }

    @Test
    public void demoScreenFillsItsOvalOnItsBackground() throws SlickException {
        int[] background = pixelDrawnBy(new DemoScreen(), 250, 250);
        int[] oval = pixelDrawnBy(new DemoScreen(), 350, 150);
        assertArrayEquals(new int[] {0, 255, 0}, background);
        assertArrayEquals(new int[] {255, 0, 0}, oval);
    }
}
