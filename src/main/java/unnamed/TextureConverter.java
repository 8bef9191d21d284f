/*
 * Reads an image with ImageIO and redraws it into a zero-based byte raster whose sides are powers
 * of two, using 3 bytes per pixel or 4 bytes when alpha is needed. Along the way it can flip the
 * image vertically, copy edge pixels into the padding and make colour-keyed pixels transparent,
 * then it returns the bytes in a direct buffer. Each load records the image size, padded size and
 * depth in fields that the getters report, so those values describe the most recent load. Every
 * loadImage overload ends in the four-argument one, which forces alpha whenever a colour key is
 * given.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import org.newdawn.slick.opengl.LoadableImageData;

public final class TextureConverter implements LoadableImageData {

	private static final ColorModel rgbModel;

	/**
	 * Four 8-bit components with alpha that is not premultiplied, matching the 4-byte interleaved
	 * raster.
	 */
	private static final ColorModel rgbaModel = new ComponentColorModel(
			ColorSpace.getInstance(ColorSpace.CS_sRGB), new int[] { 8, 8, 8, 8 },
			true, false, Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);

	/**
	 * Padded sizes: powers of two, at least 2.
	 */
	private int textureHeight, textureWidth;
	private int height;
	private int width;
	private int bitsPerPixel;
	/**
	 * Defaults to on and is changed through configureEdging.
	 */
	private boolean edgeBleed = true;

	@Override
	public ByteBuffer getImageBufferData() {
		// Always throws; pixel bytes are only returned by convert and the loadImage overloads.
		throw new RuntimeException(ChunkPosition.decrypt(""));
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	public ByteBuffer convert(final BufferedImage source, final boolean flipVertical,
			boolean forceAlpha, final int[] colorKey) {
		BufferedImage image = null;

		// Starts at 2 and doubles until it reaches the source size: 100 gives 128, 128 stays 128,
		// and 1 gives 2.
		int textureWidth = 2;
		int textureHeight = 2;

		while (textureWidth < source.getWidth())
			textureWidth *= 2;

		while (textureHeight < source.getHeight())
			textureHeight *= 2;

		this.width = source.getWidth();
		this.height = source.getHeight();
		this.textureHeight = textureHeight;
		this.textureWidth = textureWidth;

		// A source that has alpha or a forced alpha request both lead to the 4-byte layout.
		final boolean useAlpha = source.getColorModel().hasAlpha() || forceAlpha;

		if (useAlpha) {
			bitsPerPixel = 32;
			WritableRaster raster = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE,
					textureWidth, textureHeight, 4, null);
			image = new BufferedImage(rgbaModel, raster, false, new Hashtable<>());
		} else {
			bitsPerPixel = 24;
			WritableRaster raster = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE,
					textureWidth, textureHeight, 3, null);
			image = new BufferedImage(rgbModel, raster, false, new Hashtable<>());
		}

		Graphics2D graphics = (Graphics2D) image.getGraphics();
		if (useAlpha) {
			// Clears the whole raster, padding included, to fully transparent black before
			// drawing.
			graphics.setColor(new Color(0f, 0f, 0f, 0f));
			graphics.fillRect(0, 0, textureWidth, textureHeight);
		}

		if (flipVertical) {
			// With y mirrored, drawing at -height puts the source rows into rows 0..height-1 in
			// reverse order.
			graphics.scale(1, -1);
			graphics.drawImage(source, 0, -height, null);
		} else {
			graphics.drawImage(source, 0, 0, null);
		}

		// copy the outer row and column into the padding of the texture
		if (edgeBleed) {
			// Runs only when at least two padding rows exist; for height 100 in 128, row 0 is
			// copied to row 127 and row 99 to row 100.
			if (height < textureHeight - 1) {
				drawBlock(image, 0, 0, width, 1, 0, textureHeight - 1);
				drawBlock(image, 0, height - 1, width, 1, 0, 1);
			}
			// Same for columns: column 0 goes to the last texture column, and column width-1 goes
			// to column width.
			if (width < textureWidth - 1) {
				drawBlock(image, 0, 0, 1, height, textureWidth - 1, 0);
				drawBlock(image, width - 1, 0, 1, height, 1, 0);
			}
		}

		// This is the raster's own backing array, so writing to it changes the image.
		byte[] data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();

		// pixels matching the colour key become fully transparent
		if (colorKey != null) {
			// Steps 4 bytes per pixel, which matches the layout loadImage always chooses when a
			// colour key is given.
			for (int pixel = 0, n = data.length; pixel < n; pixel += 4) {
				boolean match = true;
				for (int component = 0; component < 3; component++) {
					// Java bytes are signed, so -1 is turned back into 255 before it is compared
					// with colorKey entries 0 to 2, all three of which must match.
					int value = data[pixel + component] < 0 ? 256 + data[pixel + component]
							: data[pixel + component];
					if (value != colorKey[component])
						match = false;
				}

				if (match)
					data[pixel + 3] = 0;
			}
		}

		// A native-order direct buffer; flip sets the limit to data.length and the position to 0
		// so it is ready to read.
		ByteBuffer imageBuffer = ByteBuffer.allocateDirect(data.length);
		imageBuffer.order(ByteOrder.nativeOrder());
		imageBuffer.put(data, 0, data.length);
		imageBuffer.flip();

		graphics.dispose();

		return imageBuffer;
	}

	@Override
	public ByteBuffer loadImage(final InputStream is) throws IOException {
		// Defaults to a vertical flip and no colour key.
		return loadImage(is, true, null);
	}

	@Override
	public void configureEdging(final boolean value) {
		edgeBleed = value;
	}

	private void drawBlock(final BufferedImage image, final int inx, final int iny,
			final int width, final int height, final int outx, final int outy) {
		Graphics2D graphics = (Graphics2D) image.getGraphics();
		// Copies the region to its own position plus the offset, within the same image.
		graphics.drawImage(image.getSubimage(inx, iny, width, height), inx + outx,
				iny + outy, null);
	}

	@Override
	public int getDepth() {
		// 32 or 24 after a load and 0 before any load.
		return bitsPerPixel;
	}

	@Override
	public int getTexWidth() {
		return textureWidth;
	}

	@Override
	public int getTexHeight() {
		return textureHeight;
	}

	@Override
	public ByteBuffer loadImage(final InputStream is, final boolean flipVertical,
			boolean forceAlpha, final int[] colorKey) throws IOException {
		// Marking key pixels transparent needs an alpha byte, so a colour key forces the RGBA
		// layout.
		if (colorKey != null)
			forceAlpha = true;

		return convert(ImageIO.read(is), flipVertical, forceAlpha, colorKey);
	}

	@Override
	public ByteBuffer loadImage(final InputStream is, final boolean flipVertical,
			final int[] colorKey) throws IOException {
		return loadImage(is, flipVertical, false, colorKey);
	}

	static {
		// Three 8-bit colour components with no alpha, for the 3-byte raster.
		ColorSpace space = ColorSpace.getInstance(ColorSpace.CS_sRGB);
		rgbModel = new ComponentColorModel(space, new int[] { 8, 8, 8, 0 }, false, false,
				Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
	}
}
