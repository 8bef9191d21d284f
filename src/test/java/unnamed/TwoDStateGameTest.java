/*
 * Drives AbstractLayerContainer with two states that log each callback. The log shows the order of
 * init, enter, leave, update and key events. Timed fade transitions, CycleDemo's transition
 * sequence and the options menu's drawing are checked separately. The menu is drawn off screen
 * through WindowTestSupport and one pixel is inspected.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public class TwoDStateGameTest {
    /**
     * Each callback appends its name and the state's id to the shared log; the priority is the id,
     * which is how the container finds the state to switch to.
     */
    private static final class RecordingState extends AbstractEventAdapter {
        private final int id;
        private final List<String> log;

        RecordingState(int id, List<String> log) {
            this.id = id;
            this.log = log;
        }

        @Override
        public int getPriority() {
            return id;
        }

        @Override
        public void onUse(GameContainer container, AbstractLayerContainer game) {
            log.add("init" + id);
        }

        @Override
        public void onEnter(GameContainer container, AbstractLayerContainer game) {
            log.add("enter" + id);
        }

        @Override
        public void onLeave(GameContainer container, AbstractLayerContainer game) {
            log.add("leave" + id);
        }

        @Override
        public void onPlace(GameContainer container, AbstractLayerContainer game, int delta) {
            log.add("update" + id);
        }

        @Override
        public void onInteract(GameContainer container, AbstractLayerContainer game, Graphics g) {
        }

        @Override
        public void keyReleased(int key, char c) {
            log.add("key" + id + ":" + key);
        }
    }

    /**
     * onLoad adds states 1 and 2 in that order, sharing the game's log.
     */
    private static final class TwoStateGame extends AbstractLayerContainer {
        final List<String> log = new ArrayList<String>();

        TwoStateGame() {
            super("states");
        }

        @Override
        public void onLoad(GameContainer container) {
            addLayer(new RecordingState(1, log));
            addLayer(new RecordingState(2, log));
        }
    }

    @Test
    public void statesAreRegisteredEnteredAndSwitched() throws Exception {
        TwoStateGame game = new TwoStateGame();
        // init runs onLoad, initialises both states and enters the first one added, so enter1 is
        // the last entry.
        game.init(null);
        assertEquals(2, game.countLayers());
        assertEquals(1, game.getDepth());
        assertTrue(game.log.contains("init1") && game.log.contains("init2"));
        assertEquals("enter1", game.log.get(game.log.size() - 1));

        // The key event reaches only the current state, 1.
        game.keyReleased(3, ' ');
        assertEquals("key1:3", game.log.get(game.log.size() - 1));

        // The switch to 2 only shows after update: leave1 is logged before enter2, and the update
        // then goes to state 2.
        game.attachDefault(2);
        game.update(null, 16);
        assertEquals(2, game.getDepth());
        assertTrue(game.log.indexOf("leave1") < game.log.indexOf("enter2"));
        assertEquals("update2", game.log.get(game.log.size() - 1));
    }

    @Test
    public void fadeTransitionsFinishAfterTheirTime() throws Exception {
        // Both fades last 500 ms: after 250 ms neither is ready, and after 550 ms in total both
        // are.
        ProgressTracker fadeOut = new ProgressTracker(Color.black, 500);
        CooldownBehavior fadeIn = new CooldownBehavior(Color.black, 500);
        fadeOut.handleAction(null, null, 250);
        fadeIn.handleAction(null, null, 250);
        assertFalse(fadeOut.isReady());
        assertFalse(fadeIn.isReady());
        fadeOut.handleAction(null, null, 300);
        fadeIn.handleAction(null, null, 300);
        assertTrue(fadeOut.isReady());
        assertTrue(fadeIn.isReady());
    }

    @Test
    public void cycleDemoStepsThroughItsTransitionsAndWraps() {
        CycleDemo demo = new CycleDemo();
        // The first pair has no leaving transition; the seventh call returns to FirstStepLayer, so
        // the cycle has six steps.
        StageTransition[] first = demo.nextLayers();
        assertNull(first[0]);
        assertTrue(first[1] instanceof FirstStepLayer);
        StageTransition[] second = demo.nextLayers();
        assertTrue(second[0] instanceof ProgressTracker);
        assertTrue(second[1] instanceof CooldownBehavior);
        for (int i = 0; i < 4; i++) {
            demo.nextLayers();
        }
        assertSame(FirstStepLayer.class, demo.nextLayers()[1].getClass());
    }

    @Test
    public void optionsMenuMarksTheSelectedRowWithoutPaintingOverIt() throws Exception {
        final OptionsScreen4 menu = new OptionsScreen4();
        // fontRenderer is private and set through reflection to the test graphics' font, which the
        // menu then draws with.
        final Field font = OptionsScreen4.class.getDeclaredField("fontRenderer");
        font.setAccessible(true);
        // pixelOf draws the scene and returns the RGB of the pixel at 300, 220, inside the mark of
        // the selected row; all zeros there means nothing was painted inside it.
        int[] inside = WindowTestSupport.pixelOf(new WindowTestSupport.Scene() {
            @Override
            public void draw(Graphics g) throws SlickException {
                try {
                    font.set(menu, g.getFont());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
                menu.onInteract(null, null, g);
            }
        }, 300, 220);
        assertArrayEquals(new int[] {0, 0, 0}, inside);
    }
}
