package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.ByteBuffer;
import org.junit.Assume;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Color;
import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

public class TwoDCRenderTargetTest {
    private interface Scene {
        void draw(Graphics g) throws SlickException;
    }

    // Draws the scene on a black screen for a few frames and reads one pixel back.
    private static final class Probe implements Game {
        private final Scene scene;
        private final int x;
        private final int y;
        private int frames;
        int[] pixel;

        Probe(Scene scene, int x, int y) {
            this.scene = scene;
            this.x = x;
            this.y = y;
        }

        @Override
        public void init(GameContainer container) {
        }

        @Override
        public void update(GameContainer container, int delta) {
            if (++frames > 5) {
                container.exit();
            }
        }

        @Override
        public void render(GameContainer container, Graphics g) throws SlickException {
            g.setBackground(Color.black);
            g.clear();
            scene.draw(g);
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
            return "probe";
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

    private static int[] pixelOf(Scene scene, int x, int y) throws SlickException {
        Assume.assumeTrue("needs an X display (DISPLAY unset)", System.getenv("DISPLAY") != null);
        Assume.assumeTrue("needs the LWJGL natives on java.library.path", nativesPresent());
        Probe probe = new Probe(scene, x, y);
        AppGameContainer container = new AppGameContainer(probe, 320, 240, false);
        container.setForceExit(false);
        container.setShowFPS(false);
        container.setAlwaysRender(true);
        container.start();
        return probe.pixel;
    }

    // Draws a green square into an offscreen image through the render target, then shows the image on screen.
    private static Scene offscreen() {
        return new Scene() {
            private Image image;

            @Override
            public void draw(Graphics g) throws SlickException {
                if (image == null) {
                    image = new Image(64, 64);
                    Graphics target = new FramebufferRenderTarget(image);
                    Graphics.setCurrent(target);
                    target.setColor(Color.green);
                    target.fillRect(8, 8, 16, 16);
                    target.flush();
                    Graphics.setCurrent(g);
                }
                g.drawImage(image, 100, 100);
            }
        };
    }

    @Test
    public void framebufferTargetDrawsIntoItsImage() throws SlickException {
        assertArrayEquals(new int[] {0, 255, 0}, pixelOf(offscreen(), 116, 116));
        assertArrayEquals(new int[] {0, 0, 0}, pixelOf(offscreen(), 140, 140));
    }
}
