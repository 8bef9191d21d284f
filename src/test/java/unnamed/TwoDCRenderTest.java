package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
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
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.svg.Diagram;
import org.newdawn.slick.svg.Figure;
import org.newdawn.slick.svg.NonGeometricData;

public class TwoDCRenderTest {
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

    // A 20x10 image, red on its left half and blue on its right, uploaded once the window's GL context exists.
    private static Scene awtImageAt(final int x, final int y) {
        final BufferedImage awt = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
        for (int px = 0; px < 20; px++) {
            for (int py = 0; py < 10; py++) {
                awt.setRGB(px, py, px < 10 ? 0xFFFF0000 : 0xFF0000FF);
            }
        }
        return new Scene() {
            private Image image;

            @Override
            public void draw(Graphics g) throws SlickException {
                if (image == null) {
                    try {
                        image = new Image(TextureLoader.loadTexture("", awt));
                    } catch (IOException e) {
                        throw new SlickException("texture upload failed", e);
                    }
                }
                g.drawImage(image, x, y);
            }
        };
    }

    @Test
    public void textureLoaderUploadsAnAwtImageThatDrawsInItsColours() throws SlickException {
        assertArrayEquals(new int[] {255, 0, 0}, pixelOf(awtImageAt(100, 100), 104, 104));
        assertArrayEquals(new int[] {0, 0, 255}, pixelOf(awtImageAt(100, 100), 115, 104));
        assertArrayEquals(new int[] {0, 0, 0}, pixelOf(awtImageAt(100, 100), 125, 104));
    }

    @Test
    public void shapeDisplayListFillsAndCachesTheDiagramsFigures() throws SlickException {
        final Diagram diagram = new Diagram(320, 240);
        NonGeometricData data = new NonGeometricData("");
        data.addAttribute(NonGeometricData.FILL, "#00ff00");
        data.addAttribute(NonGeometricData.STROKE, "none");
        diagram.addFigure(new Figure(Figure.RECTANGLE, new Rectangle(50, 60, 40, 30), data, new Transform()));
        final ShapeDisplayList list = new ShapeDisplayList(diagram);

        assertArrayEquals(new int[] {0, 255, 0}, pixelOf(new Scene() {
            @Override
            public void draw(Graphics g) {
                ShapeDisplayList.compileShape(g, diagram);
            }
        }, 70, 75));
        assertArrayEquals(new int[] {0, 255, 0}, pixelOf(new Scene() {
            @Override
            public void draw(Graphics g) {
                list.displayList = -1;
                list.draw(g);
            }
        }, 70, 75));
        assertArrayEquals(new int[] {0, 0, 0}, pixelOf(new Scene() {
            @Override
            public void draw(Graphics g) {
                ShapeDisplayList.compileShape(g, diagram);
            }
        }, 150, 75));
    }
}
