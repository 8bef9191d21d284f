/*
 * Tests two client image routines: legacy skin conversion on a 64x32 image, and mipmap generation
 * run through WindowTestSupport. skin fills every pixel with one ARGB value, and alpha reads the
 * top byte with an unsigned shift.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoreClientSkinTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static BufferedImage skin(int argb) {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 64; ++x) {
            for (int y = 0; y < 32; ++y) {
                image.setRGB(x, y, argb);
            }
        }
        return image;
    }

    private static int alpha(BufferedImage image, int x, int y) {
        return image.getRGB(x, y) >>> 24;
    }

    @Test
    public void legacySkinIsMadeOpaqueAndASolidHatLayerClear() {
        LegacySkinConverter converter = new LegacySkinConverter();
        // A skin that is half transparent everywhere (alpha 0x80) comes out opaque at (5,5) and
        // (20,20). Its hat area at (40,5) is solid throughout, so that layer is cleared to alpha
        // 0.
        BufferedImage solid = converter.transform(skin(0x80336699));
        assertEquals(255, alpha(solid, 5, 5));
        assertEquals(255, alpha(solid, 20, 20));
        assertEquals(0, alpha(solid, 40, 5));

        BufferedImage withHat = skin(0x80336699);
        // With one clear texel in the hat area, the hat is not cleared, and (41,5) keeps its
        // original 0x80 alpha.
        withHat.setRGB(40, 5, 0);
        assertEquals(0x80, alpha(converter.transform(withHat), 41, 5));
        assertNull(converter.transform(null));
    }

    @Test
    public void mipmapLeavesOutTheColourOfAClearTexelPastTheFirstTwo() throws Exception {
        final int[] base = new int[16];
        Arrays.fill(base, 0xFFFF0000);
        // Index 5 is a fully transparent green texel among opaque red ones, so any green in the
        // first reduced level could only come from it.
        base[5] = 0x0000FF00;
        final int[][][] mipmaps = new int[1][][];
        WindowTestSupport.clientIn(folder.getRoot());
        // The one-element array lets the lambda hand its result out, since a lambda cannot assign
        // a local variable.
        WindowTestSupport.pixelOf(g -> mipmaps[0] = TextureUtil.generateMipmaps(1, 4, new int[][] {base, null}), 0, 0);
        assertEquals(0, mipmaps[0][1][0] >> 8 & 0xFF);
    }
}
