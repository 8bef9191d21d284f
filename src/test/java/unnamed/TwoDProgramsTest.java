/*
 * Runs several demo games of the program and checks what they draw, print or show. Most checks go
 * through WindowTestSupport, which opens a real Slick2D window and reads one pixel back, or
 * through textDrawnBy, which renders into a Graphics that only records strings. Tests that need a
 * window or the LWJGL natives are skipped through assumptions when those are missing. Two tests
 * swap System.out or System.err for a buffer and restore it in finally, because every test shares
 * those streams.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.CanvasGameContainer;
import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.InputListener;
import org.newdawn.slick.ScalableGame;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.command.BasicCommand;
import org.newdawn.slick.tests.xml.GameData;
import org.newdawn.slick.tests.xml.ItemContainer;

public class TwoDProgramsTest {
    /**
     * Keeps the listener handed to addListener instead of registering it, so a test can fire key
     * events straight at the game without a running container.
     */
    private static final class CapturingInput extends Input {
        InputListener listener;

        CapturingInput() {
            super(600);
        }

        @Override
        public void addListener(InputListener listener) {
            this.listener = listener;
        }
    }

    /**
     * An AppGameContainer that is never started, with its protected input field replaced, so the
     * game's init registers its listeners on the capturing Input.
     */
    private static final class UnstartedContainer extends AppGameContainer {
        UnstartedContainer(Game game, Input keys) throws SlickException {
            super(game);
            input = keys;
        }
    }

    /**
     * Renders the demo in an 800 by 600 window and returns the RGB of pixel (x, y), counted from
     * the top left. With lastFrame 5, FrameProbe exits on the sixth update.
     */
    private static int[] pixelDrawnBy(Game demo, int x, int y) throws SlickException {
        return WindowTestSupport.pixelDrawnBy(demo, 800, 600, 5, x, y);
    }

    // Hands the demo the same time step on every update, whatever time has passed.
    private static Game stepped(final Game demo, final int step) {
        // Fixed steps make pixel checks independent of real frame timing: a step of 0 keeps an
        // animation at its start, and 1000 advances it a second per update.
        return new BasicGame(demo.getTitle()) {
            @Override
            public void init(GameContainer container) throws SlickException {
                demo.init(container);
            }

            @Override
            public void update(GameContainer container, int delta) throws SlickException {
                demo.update(container, step);
            }

            @Override
            public void render(GameContainer container, Graphics g) throws SlickException {
                demo.render(container, g);
            }
        };
    }

    /**
     * Renders the game once into a Graphics subclass that records each drawString(text, x, y) text
     * in order and draws nothing. The container passed is null, so this only suits games whose
     * render leaves the container alone.
     */
    private static List<String> textDrawnBy(Game game) throws SlickException {
        final List<String> drawn = new ArrayList<String>();
        game.render(null, new Graphics() {
            @Override
            public void drawString(String text, float x, float y) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    @Test
    public void shapesDemoScalesItsSceneIntoTheWindowKeepingItsAspect() throws SlickException {
        ScalableGame scaled = new ScalableGame(new ShapesDemo(), 1024, 568, true);
        // Keeping the aspect, 1024 by 568 scales by 800 / 1024 = 0.78125 to about 800 by 444. That
        // leaves black bands of about 78 pixels above and below, so y 40 lies in the top band
        // while the centre pixel lies inside the scene.
        assertArrayEquals(new int[] {102, 153, 204}, pixelDrawnBy(scaled, 400, 300));
        assertArrayEquals(new int[] {0, 0, 0}, pixelDrawnBy(scaled, 400, 40));
    }

    @Test
    public void helloWorldGameShowsTheCommandBoundToAPressedKey() throws SlickException {
        WindowTestSupport.assumeWindow();
        CapturingInput keys = new CapturingInput();
        HelloWorldGame game = new HelloWorldGame();
        // init runs against the unstarted container, so the game's key listener lands in
        // keys.listener, which the test then calls directly.
        game.init(new UnstartedContainer(game, keys));
        keys.listener.keyPressed(Keyboard.KEY_Z, 'z');
        // Z is expected to bind no command, so the second drawn string stays empty.
        assertEquals("", textDrawnBy(game).get(1));
        keys.listener.keyPressed(Keyboard.KEY_LEFT, ' ');
        String shown = textDrawnBy(game).get(1);
        // After LEFT, the second string must end with the toString of a BasicCommand named by
        // PointOffset.decryptString.
        assertTrue(shown, shown.endsWith(new BasicCommand(PointOffset.decryptString("")).toString()));
    }

    @Test
    public void demoApp2ReportsTheSizeOfItsCanvasInAFrame() throws Exception {
        WindowTestSupport.assumeWindow();
        final CanvasGameContainer canvas = new CanvasGameContainer(new DemoApp2());
        canvas.setSize(640, 480);
        final Frame frame = new Frame("");
        frame.setLayout(new GridLayout(1, 2));
        frame.add(canvas);
        frame.pack();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            frame.setVisible(true);
            canvas.start();
            // Polls for up to 500 × 20 ms = 10 s and stops as soon as anything has been printed.
            for (int i = 0; i < 500 && printed.size() == 0; i++) {
                Thread.sleep(20);
            }
        } finally {
            // System.out is restored first. Teardown then runs on the AWT event thread in this
            // order: hide the canvas, destroy the Display, detach it with setParent(null), then
            // dispose the frame.
            System.setOut(out);
            EventQueue.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    canvas.setVisible(false);
                }
            });
            EventQueue.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    Display.destroy();
                    try {
                        Display.setParent(null);
                    } catch (LWJGLException e) {
                        throw new IllegalStateException(e);
                    }
                    frame.dispose();
                }
            });
        }
        // Width and height are expected to be printed with nothing between them, so 640 by 480
        // reads as 640480.
        assertEquals("640480", printed.toString().trim());
    }

    @Test
    public void textUtilLoaderBuildsAndDumpsTheObjectTree() throws Exception {
        String p = "org.newdawn.slick.tests.xml.";
        // Each element names its class in full under p. The tree is GameData, then Entity, then
        // Inventory; the Inventory holds one Item and an ItemContainer with one more Item, and
        // Stats sits beside the Inventory.
        String xml = "<" + p + "GameData><" + p + "Entity x='3.5' y='4'><" + p + "Inventory>"
            + "<" + p + "Item name='lamp' condition='7'/><" + p + "ItemContainer><" + p + "Item name='key'/></" + p + "ItemContainer>"
            + "</" + p + "Inventory><" + p + "Stats hp='12'/></" + p + "Entity></" + p + "GameData>";
        ReflectiveObjectLoader loader = new ReflectiveObjectLoader("");
        loader.registerClass("", ItemContainer.class);
        GameData data = (GameData) loader.loadFromStream("", new ByteArrayInputStream(xml.getBytes("UTF-8")));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            data.dump("");
        } finally {
            System.setOut(out);
        }
        String dump = printed.toString().replace("\r", "");
        // Tab depth follows nesting: Entity at one, the Inventory's Item at three, and the
        // ItemContainer's Item at four. The key Item has no condition attribute and is expected to
        // dump 0, and y='4' shows as 4.0.
        assertTrue(dump, dump.contains("\tEntity 3.5,4.0\n"));
        assertTrue(dump, dump.contains("\t\t\tItem lamp,7\n"));
        assertTrue(dump, dump.contains("\t\t\t\tItem key,0\n"));
        assertTrue(dump, dump.contains("\t\tStats 12,"));
    }

    @Test
    public void animatedBarsScreenDrawsItsRotatedBarAndMovesTheGroupOntoIt() throws SlickException {
        // A step of 0 keeps the demo at its start, where pixel (221, 100) is expected red.
        assertArrayEquals(new int[] {255, 0, 0}, pixelDrawnBy(stepped(new AnimatedBarsScreen(), 0), 221, 100));
        // lastFrame 0 exits on the first update, so the demo gets a single 1000 ms step before the
        // pixel is read.
        int[] afterOneSecond = WindowTestSupport.pixelDrawnBy(stepped(new AnimatedBarsScreen(), 1000), 800, 600, 0, 221, 100);
        assertArrayEquals(new int[] {255, 255, 255}, afterOneSecond);
    }

    @Test
    public void demoApp4FillsTheRectanglesOfItsTimerTaskBlended() throws SlickException {
        // Pixel (640, 440) is expected to lie in one of the timer task's filled rectangles, where
        // blending gives 155 in every channel.
        assertArrayEquals(new int[] {155, 155, 155}, pixelDrawnBy(new DemoApp4(), 640, 440));
    }

    @Test
    public void inputTestGameShowsTheButtonAndPlaceOfASingleOrDoubleClick() throws SlickException {
        InputTestGame game = new InputTestGame();
        // The first drawn string joins the button, x and y, with y written in three digits. Button
        // 0 at (120, 45) reads 012045. A triple click is expected to leave it unchanged, while a
        // double click replaces it with 130077.
        game.mouseClicked(0, 120, 45, 1);
        assertEquals("012045", textDrawnBy(game).get(0));
        game.mouseClicked(1, 300, 77, 3);
        assertEquals("012045", textDrawnBy(game).get(0));
        game.mouseClicked(1, 300, 77, 2);
        assertEquals("130077", textDrawnBy(game).get(0));
    }

    @Test
    public void mainBuildsItsLargeCachesWithoutAFailure() throws SlickException {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            pixelDrawnBy(new Main(), 0, 0);
        } finally {
            System.setErr(err);
        }
        // The test fails if anything written to System.err names Main's init frame, as a printed
        // stack trace through init would.
        assertFalse(printed.toString(), printed.toString().contains(Main.class.getName() + ".init("));
    }
}
