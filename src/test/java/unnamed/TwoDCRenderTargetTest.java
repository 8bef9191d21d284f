/*
 * Uses WindowTestSupport.pixelOf, which runs a Scene and returns the RGB of one screen pixel, to
 * check that FramebufferRenderTarget draws into its Image. Only the image, not the target, is ever
 * drawn on screen.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

public class TwoDCRenderTargetTest {
    // Draws a green square into an offscreen image through the render target, then shows the image on screen.
    private static WindowTestSupport.Scene offscreen() {
        return new WindowTestSupport.Scene() {
            private Image image;

            @Override
            public void draw(Graphics g) throws SlickException {
                // The image is built on the first draw, once a GL context exists, and then reused.
                if (image == null) {
                    image = new Image(64, 64);
                    Graphics target = new FramebufferRenderTarget(image);
                    // Makes the target the current graphics while drawing. It is flushed before g
                    // is made current again, so later drawing reaches the screen.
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
        // The image is drawn at (100, 100). Pixel (116, 116) is (16, 16) inside the 8..24 square;
        // (140, 140) is inside the 64x64 image but outside the square, and reads black.
        assertArrayEquals(new int[] {0, 255, 0}, WindowTestSupport.pixelOf(offscreen(), 116, 116));
        assertArrayEquals(new int[] {0, 0, 0}, WindowTestSupport.pixelOf(offscreen(), 140, 140));
    }
}
