/*
 * Decodes one 5x3 PNG through both ImageDecoder and TextureConverter. Both must report the image
 * size, a texture size padded to powers of two (8x4), 32-bit depth, and RGBA pixels laid out in
 * rows of the padded width. A third test writes one pixel into a PixelBuffer2 and finds it at its
 * padded offset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.newdawn.slick.opengl.LoadableImageData;

public class TwoDAImageDataTest {

    private static byte[] png(int w, int h) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Red is x * 20, green is y * 30, blue is 7 and alpha is opaque, so each pixel's
                // channels reveal its position.
                image.setRGB(x, y, 0xff000000 | (x * 20) << 16 | (y * 30) << 8 | 7);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int red(ByteBuffer buffer, int texWidth, int x, int y) {
        // Each texel takes 4 bytes and each row texWidth texels, so the offset must use the padded
        // width; red is byte 0.
        return buffer.get((y * texWidth + x) * 4) & 0xff;
    }

    private static void checkDecoded(LoadableImageData data, ByteBuffer pixels) {
        assertEquals(5, data.getWidth());
        assertEquals(3, data.getHeight());
        assertEquals(8, data.getTexWidth());
        assertEquals(4, data.getTexHeight());
        assertEquals(32, data.getDepth());
        assertEquals(0, red(pixels, 8, 0, 0));
        // Pixel (4, 0) has red 4 * 20 = 80.
        assertEquals(80, red(pixels, 8, 4, 0));
        // Byte 1 of pixel (1, 2) is green: 2 * 30 = 60.
        assertEquals(60, pixels.get((2 * 8 + 1) * 4 + 1) & 0xff);
    }

    @Test
    public void pngDecoderPadsToPowerOfTwoAndKeepsPixels() throws Exception {
        ImageDecoder decoder = new ImageDecoder();
        ByteBuffer pixels = decoder.loadImage(new ByteArrayInputStream(png(5, 3)), false, true, null);
        checkDecoded(decoder, pixels);
    }

    @Test
    public void imageIoConverterPadsToPowerOfTwoAndKeepsPixels() throws Exception {
        TextureConverter converter = new TextureConverter();
        ByteBuffer pixels = converter.loadImage(new ByteArrayInputStream(png(5, 3)), false, true, null);
        checkDecoded(converter, pixels);
    }

    @Test
    public void imageBufferStoresPixelsAtTheirPaddedOffsets() {
        // A width of 3 pads to 4 and a height of 5 pads to 8.
        PixelBuffer2 buffer = new PixelBuffer2(3, 5);
        assertEquals(4, buffer.getTexWidth());
        assertEquals(8, buffer.getTexHeight());
        buffer.setPixel(2, 4, 10, 20, 30, 40);
        byte[] data = buffer.getData();
        // Pixel (2, 4) starts at (4 * 4 + 2) * 4 = 72 bytes into the data.
        int offset = (4 * 4 + 2) * 4;
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            sum += data[offset + i] & 0xff;
        }
        // Summing the four bytes checks that 10 + 20 + 30 + 40 landed at that pixel without fixing
        // their channel order.
        assertEquals(100, sum);
    }
}
