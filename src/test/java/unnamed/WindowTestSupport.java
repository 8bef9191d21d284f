/*
 * Opens a real Slick2D AppGameContainer around a game, lets it run a fixed number of frames and
 * reads one pixel back with OpenGL. The calling test is skipped through JUnit assumptions when
 * there is no X display or no LWJGL natives. FrameProbe wraps the game and does the counting and
 * the reading. SceneGame turns a plain drawing callback into a game on a black screen, and
 * clientIn builds a DrawContext for tests, also skipped without natives.
 */
package unnamed;

import java.io.File;
import java.nio.ByteBuffer;

import org.junit.Assume;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Color;
import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

final class WindowTestSupport {
    interface Scene {
        void draw(Graphics g) throws SlickException;
    }

    // Runs a game for a few frames and reads one pixel back after each frame it draws.
    private static final class FrameProbe implements Game {
        private final Game demo;
        private final int lastFrame;
        private final int x;
        private final int y;
        private int frames;
        /**
         * RGB of the probed pixel from the latest render, or null if nothing was rendered.
         */
        int[] pixel;

        FrameProbe(Game demo, int lastFrame, int x, int y) {
            this.demo = demo;
            this.lastFrame = lastFrame;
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
            // frames counts updates, and the container is told to exit on update lastFrame + 1;
            // lastFrame 5, for example, exits on the sixth.
            if (++frames > lastFrame) {
                container.exit();
            }
        }

        @Override
        public void render(GameContainer container, Graphics g) throws SlickException {
            demo.render(container, g);
            // Pushes Slick's pending drawing to OpenGL so the read sees this frame.
            g.flush();
            ByteBuffer buf = BufferUtils.createByteBuffer(4);
            // OpenGL counts rows from the bottom, so the top-left y is flipped: in a 600-high
            // window, y 100 reads row 499.
            GL11.glReadPixels(x, container.getHeight() - 1 - y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
            // Masking with 0xFF turns each signed byte into 0 to 255; alpha is read but not
            // returned.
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

    // Draws the scene on a black screen.
    private static final class SceneGame implements Game {
        private final Scene scene;

        SceneGame(Scene scene) {
            this.scene = scene;
        }

        @Override
        public void init(GameContainer container) {
        }

        @Override
        public void update(GameContainer container, int delta) {
        }

        @Override
        public void render(GameContainer container, Graphics g) throws SlickException {
            g.setBackground(Color.black);
            g.clear();
            scene.draw(g);
        }

        @Override
        public boolean closeRequested() {
            return true;
        }

        @Override
        public String getTitle() {
            return "probe";
        }
    }

    private WindowTestSupport() {
    }

    static boolean nativesPresent() {
        String paths = System.getProperty("org.lwjgl.librarypath", "") + File.pathSeparator
            + System.getProperty("java.library.path", "");
        for (String dir : paths.split(File.pathSeparator)) {
            // Both paths are searched for liblwjgl64.so. Empty entries, such as those from an
            // unset property, are skipped.
            if (!dir.isEmpty() && new File(dir, "liblwjgl64.so").isFile()) {
                return true;
            }
        }
        return false;
    }

    static void assumeWindow() {
        Assume.assumeTrue("needs an X display (DISPLAY unset)", System.getenv("DISPLAY") != null);
        Assume.assumeTrue("needs the LWJGL natives on java.library.path", nativesPresent());
    }

    static DrawContext clientIn(File dir) {
        Assume.assumeTrue("the client object reads the LWJGL clock: needs its natives", nativesPresent());
        // The client's files live under dir, with assets and packs folders inside it.
        return new DrawContext(new Session("tester", null, null), 64, 64, false, dir, new File(dir, "assets"), new File(dir, "packs"), null, "test");
    }

    static int[] pixelDrawnBy(Game demo, int width, int height, int lastFrame, int x, int y) throws SlickException {
        assumeWindow();
        FrameProbe probe = new FrameProbe(demo, lastFrame, x, y);
        AppGameContainer container = new AppGameContainer(probe, width, height, false);
        // Without force exit, the probe's exit call ends the loop instead of the JVM, so start
        // returns and the pixel can be read. Always-render keeps frames drawn even when the window
        // is not focused.
        container.setForceExit(false);
        container.setShowFPS(false);
        container.setAlwaysRender(true);
        // Blocks until FrameProbe asks the container to exit.
        container.start();
        return probe.pixel;
    }

    static int[] pixelOf(Scene scene, int x, int y) throws SlickException {
        // Probes a 320 by 240 window and exits on the sixth update.
        return pixelDrawnBy(new SceneGame(scene), 320, 240, 5, x, y);
    }
}
