package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.ByteBuffer;

import org.junit.Assume;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public class TwoDWindowTest {
    private static final class FrameProbe implements Game {
        private final BasicGame demo;
        private final int x;
        private final int y;
        private int frames;
        int[] pixel;

        FrameProbe(BasicGame demo, int x, int y) {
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
            if (++frames > 10) {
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

    private static boolean nativesPresent() {
        String paths = System.getProperty("org.lwjgl.librarypath", "") + File.pathSeparator
            + System.getProperty("java.library.path", "");
        for (String dir : paths.split(File.pathSeparator)) {
            if (!dir.isEmpty() && new File(dir, "liblwjgl64.so").isFile()) {
                return true;
            }
        }
        return false;
    }

    private static int[] pixelDrawnBy(BasicGame demo, int x, int y) throws SlickException {
        Assume.assumeTrue("needs an X display (DISPLAY unset)", System.getenv("DISPLAY") != null);
        Assume.assumeTrue("needs the LWJGL natives on java.library.path", nativesPresent());
        FrameProbe probe = new FrameProbe(demo, x, y);
        AppGameContainer container = new AppGameContainer(probe, 800, 600, false);
        container.setForceExit(false);
        container.setShowFPS(false);
        container.setAlwaysRender(true);
        container.start();
        return probe.pixel;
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
