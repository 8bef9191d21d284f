/*
 * Decodes an RGB or RGBA PNG into a direct ByteBuffer whose dimensions are rounded up to powers of
 * two, so the buffer can back a texture larger than the image. The four-argument loadImage records
 * the real and padded sizes, decodes with a row stride set by the padded width, copies edge pixels
 * into the padding and can widen three-channel data to four. The shorter overloads delegate to it
 * with hasAlpha false. The getters report what the last load stored, so they hold zero or null
 * until loadImage has run.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.newdawn.slick.opengl.LoadableImageData;
import org.newdawn.slick.opengl.PNGDecoder;

public final class ImageDecoder implements LoadableImageData
{
    private int width;
    private int height;
    private int paddedHeight;
    private ByteBuffer pixels;
    private PNGDecoder header;
    private int paddedWidth;
    private int bitsPerPixel;
    
    @Override
    public int getHeight() {
        return this.height;
    }
    
    @Override
    public ByteBuffer loadImage(final InputStream input, final boolean ignored, boolean hasAlpha, final int[] mask) throws IOException {
        // Any non-null mask is rejected with an IOException before the stream is read.
        if (mask != null) {
            hasAlpha = true;
            throw new IOException(DecodeHelper.unscrambleString(""));
        }
        final PNGDecoder header;
        // Only PNGs that PNGDecoder reports as RGB are accepted; any other kind raises an
        // IOException.
        if (!(header = new PNGDecoder(input)).isRGB()) {
            throw new IOException(Localizer.decryptString(""));
        }
        this.width = header.getWidth();
        this.height = header.getHeight();
        // Padded sizes come from nextPowerOfTwo; for example a 100 by 60 image gets a 128 by 64
        // buffer.
        this.paddedWidth = this.nextPowerOfTwo(this.width);
        this.paddedHeight = this.nextPowerOfTwo(this.height);
        final int channels = header.hasAlpha() ? 4 : 3;
        this.bitsPerPixel = (header.hasAlpha() ? 32 : 24);
        this.pixels = BufferUtils.createByteBuffer(this.paddedWidth * this.paddedHeight * channels);
        // Each row is decoded with a stride of the padded width, so image pixels fill the top-left
        // corner and the rest of each row is padding.
        header.decode(this.pixels, this.paddedWidth * channels, (channels == 4) ? PNGDecoder.RGBA : PNGDecoder.RGB);
        // copy edge rows into the vertical padding
        if (this.height < this.paddedHeight - 1) {
            // Runs only when at least two padded rows lie below the image: with height 60 and
            // padded height 64 it fills row 63 from bytes of row 0 and row 60 from row 59, while
            // height 63 with padded height 64 skips it.
            final int topOffset = (this.paddedHeight - 1) * (this.paddedWidth * channels);
            for (int bottomOffset = (this.height - 1) * (this.paddedWidth * channels), x = 0; x < this.paddedWidth; ++x) {
                for (int i = 0; i < channels; ++i) {
                    this.pixels.put(topOffset + x + i, this.pixels.get(x + i));
                    this.pixels.put(bottomOffset + this.paddedWidth * channels + x + i, this.pixels.get(bottomOffset + x + i));
                }
            }
        }
        // copy edge columns into the horizontal padding
        if (this.width < this.paddedWidth - 1) {
            final int rightOffset = channels;
            final int leftOffset = 0;
            // In every padded row the last channels bytes receive bytes read from the row's first
            // pixel, and the pixel just past the image width receives the last image pixel of that
            // row.
            for (int y = 0; y < this.paddedHeight; ++y) {
                for (int i2 = 0; i2 < channels; ++i2) {
                    this.pixels.put((y + 1) * (this.paddedWidth * channels) - rightOffset + i2, this.pixels.get(y * (this.paddedWidth * channels) + i2));
                    this.pixels.put(y * (this.paddedWidth * channels) + leftOffset + this.width * channels + i2, this.pixels.get(y * (this.paddedWidth * channels) + (this.width - 1) * channels + i2));
                }
            }
        }
        // expand RGB to RGBA, opaque inside the image and transparent in the padding
        if (!header.hasAlpha() && hasAlpha) {
            // The new buffer has four bytes per pixel; an alpha byte of -1 is 0xFF, fully opaque,
            // and 0 is fully transparent.
            final ByteBuffer newBuffer = BufferUtils.createByteBuffer(this.paddedWidth * this.paddedHeight * 4);
            for (int o = 0; o < this.paddedWidth; ++o) {
                for (int p = 0; p < this.paddedHeight; ++p) {
                    final int srcIndex = o * this.paddedHeight * 3 + p * 3;
                    final int dstIndex = o * this.paddedHeight * 4 + p * 4;
                    newBuffer.put(dstIndex, this.pixels.get(srcIndex));
                    newBuffer.put(dstIndex + 1, this.pixels.get(srcIndex + 1));
                    newBuffer.put(dstIndex + 2, this.pixels.get(srcIndex + 2));
                    if (o < this.getHeight() && p < this.getWidth()) {
                        newBuffer.put(dstIndex + 3, (byte)(-1));
                    }
                    else {
                        newBuffer.put(dstIndex + 3, (byte)0);
                    }
                }
            }
            // Depth is updated so getDepth matches the widened buffer.
            this.bitsPerPixel = 32;
            this.pixels = newBuffer;
        }
        // Resetting the position to zero makes the returned buffer readable from its start.
        this.pixels.position(0);
        return this.pixels;
    }
    
    @Override
    public ByteBuffer loadImage(final InputStream input) throws IOException {
        // Passes flipped false and no mask, and the next overload passes hasAlpha false, so RGB
        // images stay at three channels.
        return this.loadImage(input, false, null);
    }
    
    private int nextPowerOfTwo(final int n) {
        // Starts at 2, so sizes 0, 1 and 2 all map to 2; 100 maps to 128 and 128 stays 128.
        int result = 2;
        while (result < n) {
            result *= 2;
        }
        return result;
    }
    
    @Override
    public void configureEdging(final boolean flipped) {
    }
    
    @Override
    public int getDepth() {
        // 24 for three channels or 32 for four, as set by the last loadImage; 0 before any load.
        return this.bitsPerPixel;
    }
    
    @Override
    public ByteBuffer loadImage(final InputStream input, final boolean flipped, final int[] mask) throws IOException {
        // Always passes hasAlpha false, so only a direct call to the four-argument overload widens
        // RGB to RGBA.
        return this.loadImage(input, flipped, false, mask);
    }
    
    @Override
    public int getTexHeight() {
        return this.paddedHeight;
    }
    
    @Override
    public int getWidth() {
        return this.width;
    }
    
    private int unsignedByte(final byte b) {
        if (b < 0) {
            return 256 + b;
        }
        return b;
    }
    
    @Override
    public int getTexWidth() {
        // Padded width, which is the buffer's row length in pixels.
        return this.paddedWidth;
    }
    
    @Override
    public ByteBuffer getImageBufferData() {
        return this.pixels;
    }
}
