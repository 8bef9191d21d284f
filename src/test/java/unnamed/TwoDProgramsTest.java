package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.AppGameContainer;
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
    private static final class FrameProbe implements Game {
        private final Game demo;
        private final int x;
        private final int y;
        private int frames;
        int[] pixel;

        FrameProbe(Game demo, int x, int y) {
            this.demo = demo;
            this.x = x;
            this.y = y;
        }

        @Override
        public void init(GameContainer container) throws SlickException {
            demo.init(container);
        }

        @Override
        public void update(GameContainer container, int delta) throws SlickException {
            demo.update(container, delta);
            if (++frames > 5) {
                container.exit();
            }
        }

        @Override
        public void render(GameContainer container, Graphics g) throws SlickException {
            demo.render(container, g);
            g.flush();
            ByteBuffer buf = BufferUtils.createByteBuffer(4);
            GL11.glReadPixels(x, container.getHeight() - 1 - y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
            pixel = new int[] {buf.get(0) & 0xFF, buf.get(1) & 0xFF, buf.get(2) & 0xFF};
        }

        @Override
        public boolean closeRequested() {
            return true;
        }

        @Override
        public String getTitle() {
            return demo.getTitle();
        }
    }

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

    private static final class UnstartedContainer extends AppGameContainer {
        UnstartedContainer(Game game, Input keys) throws SlickException {
            super(game);
            input = keys;
        }
    }

    private static void assumeWindow() {
        Assume.assumeTrue("needs an X display (DISPLAY unset)", System.getenv("DISPLAY") != null);
        String paths = System.getProperty("org.lwjgl.librarypath", "") + File.pathSeparator
            + System.getProperty("java.library.path", "");
        boolean natives = false;
        for (String dir : paths.split(File.pathSeparator)) {
            natives |= !dir.isEmpty() && new File(dir, "liblwjgl64.so").isFile();
        }
        Assume.assumeTrue("needs the LWJGL natives on java.library.path", natives);
    }

    private static int[] pixelDrawnBy(Game demo, int x, int y) throws SlickException {
        FrameProbe probe = new FrameProbe(demo, x, y);
        AppGameContainer container = new AppGameContainer(probe, 800, 600, false);
        container.setForceExit(false);
        container.setShowFPS(false);
        container.setAlwaysRender(true);
        container.start();
        return probe.pixel;
    }

    private static List<String> textDrawnBy(HelloWorldGame game) {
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
        assumeWindow();
        ScalableGame scaled = new ScalableGame(new ShapesDemo(), 1024, 568, true);
        assertArrayEquals(new int[] {102, 153, 204}, pixelDrawnBy(scaled, 400, 300));
        assertArrayEquals(new int[] {0, 0, 0}, pixelDrawnBy(scaled, 400, 40));
    }

    @Test
    public void helloWorldGameShowsTheCommandBoundToAPressedKey() throws SlickException {
        assumeWindow();
        CapturingInput keys = new CapturingInput();
        HelloWorldGame game = new HelloWorldGame();
        game.init(new UnstartedContainer(game, keys));
        keys.listener.keyPressed(Keyboard.KEY_Z, 'z');
        assertEquals("", textDrawnBy(game).get(1));
        keys.listener.keyPressed(Keyboard.KEY_LEFT, ' ');
        String shown = textDrawnBy(game).get(1);
        assertTrue(shown, shown.endsWith(new BasicCommand(PointOffset.decryptString("")).toString()));
    }

    @Test
    public void demoApp2ReportsTheSizeOfItsCanvasInAFrame() throws Exception {
        assumeWindow();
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
            for (int i = 0; i < 500 && printed.size() == 0; i++) {
                Thread.sleep(20);
            }
        } finally {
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
        assertEquals("640480", printed.toString().trim());
    }

    @Test
    public void textUtilLoaderBuildsAndDumpsTheObjectTree() throws Exception {
        String p = "org.newdawn.slick.tests.xml.";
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
        assertTrue(dump, dump.contains("\tEntity 3.5,4.0\n"));
        assertTrue(dump, dump.contains("\t\t\tItem lamp,7\n"));
        assertTrue(dump, dump.contains("\t\t\t\tItem key,0\n"));
        assertTrue(dump, dump.contains("\t\tStats 12,"));
    }
}
