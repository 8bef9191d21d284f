/*
 * A texture backed by an int array of width × height pixels, with GL storage allocated as soon as
 * it is built. uploadPixels pushes the array to the texture handle. getPixels returns the live
 * array, so a caller can edit pixels and then call upload. The BufferedImage constructor copies
 * the image's pixels and uploads them immediately.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;

public final class PixelImage extends GlResource {

    private final int width;
    private final int height;
    private final int[] pixels;

    public PixelImage(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
        TextureUtil.allocateTextureSize(getHandle(), width, height);
    }

    public void uploadPixels() {
        TextureUtil.uploadTexture(getHandle(), this.pixels, this.width, this.height);
    }

    public void upload() {
        uploadPixels();
    }

    public PixelImage(BufferedImage image) {
        this(image.getWidth(), image.getHeight());
        // getRGB fills the array row by row with a stride equal to the width. In a 16-wide image,
        // pixel (3, 2) lands at index 2*16+3 = 35.
        image.getRGB(0, 0, image.getWidth(), image.getHeight(), this.pixels, 0, image.getWidth());
        uploadPixels();
    }

    public int[] getPixels() {
        return this.pixels;
    }

    @Override
    public void load(ContentSource writer) throws IOException {
    }
    private static final String EMPTY = "";

}
