/*
 * Draws scenes in a window through WindowTestSupport and samples single pixels to check two GL
 * paths. One is TextureLoader uploading a BufferedImage; the other is ShapeDisplayList filling a
 * Diagram's figures, both directly through compileShape and through a list's draw.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.awt.image.BufferedImage;
import java.io.IOException;

import org.junit.Test;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.svg.Diagram;
import org.newdawn.slick.svg.Figure;
import org.newdawn.slick.svg.NonGeometricData;

public class TwoDCRenderTest {
    // A 20x10 image, red on its left half and blue on its right, uploaded once the window's GL context exists.
    private static WindowTestSupport.Scene awtImageAt(final int x, final int y) {
        final BufferedImage awt = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
        for (int px = 0; px < 20; px++) {
            for (int py = 0; py < 10; py++) {
                awt.setRGB(px, py, px < 10 ? 0xFFFF0000 : 0xFF0000FF);
            }
        }
        return new WindowTestSupport.Scene() {
            private Image image;

            @Override
            public void draw(Graphics g) throws SlickException {
                if (image == null) {
                    try {
                        // The upload waits for the first draw because it needs the window's GL
                        // context; the name passed is empty.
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
        // At (100, 100), x = 104 is column 4 in the red half, 115 is column 15 in the blue half,
        // and 125 is past the 20-pixel width, where the background is black.
        assertArrayEquals(new int[] {255, 0, 0}, WindowTestSupport.pixelOf(awtImageAt(100, 100), 104, 104));
        assertArrayEquals(new int[] {0, 0, 255}, WindowTestSupport.pixelOf(awtImageAt(100, 100), 115, 104));
        assertArrayEquals(new int[] {0, 0, 0}, WindowTestSupport.pixelOf(awtImageAt(100, 100), 125, 104));
    }

    @Test
    public void shapeDisplayListFillsAndCachesTheDiagramsFigures() throws SlickException {
        // One rectangle from (50, 60), 40 wide and 30 high, filled green with no stroke.
        final Diagram diagram = new Diagram(320, 240);
        NonGeometricData data = new NonGeometricData("");
        data.addAttribute(NonGeometricData.FILL, "#00ff00");
        data.addAttribute(NonGeometricData.STROKE, "none");
        diagram.addFigure(new Figure(Figure.RECTANGLE, new Rectangle(50, 60, 40, 30), data, new Transform()));
        final ShapeDisplayList list = new ShapeDisplayList(diagram);

        assertArrayEquals(new int[] {0, 255, 0}, WindowTestSupport.pixelOf(new WindowTestSupport.Scene() {
            @Override
            public void draw(Graphics g) {
                // compileShape draws the diagram straight onto the graphics passed in.
                ShapeDisplayList.compileShape(g, diagram);
            }
        }, 70, 75));
        assertArrayEquals(new int[] {0, 255, 0}, WindowTestSupport.pixelOf(new WindowTestSupport.Scene() {
            @Override
            public void draw(Graphics g) {
                list.displayList = -1;
                list.draw(g);
            }
        }, 70, 75));
        assertArrayEquals(new int[] {0, 0, 0}, WindowTestSupport.pixelOf(new WindowTestSupport.Scene() {
            @Override
            public void draw(Graphics g) {
                ShapeDisplayList.compileShape(g, diagram);
            }
        }, 150, 75));
    }
}
