/*
 * Redraws a skin onto a fresh 64x32 ARGB image and rewrites alpha by region: the 32x16 top-left
 * block is forced opaque, the right half has its alpha cleared unless it already holds a
 * transparent pixel, and the whole lower half is forced opaque. pixels is the new raster's backing
 * array, so every helper edits the returned image directly.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public final class LegacySkinConverter implements SkinTransform
{

	private int width;
	private int height;
	private int[] pixels;
	private static final String EMPTY_TEXT = "";

	/**
	 * Pixels are indexed row-major as x + y*width with half-open bounds; an alpha byte below 128
	 * counts as transparent.
	 */
	private boolean hasTransparentPixel(final int x1, final int y1, final int x2, final int y2)
	{
		for (int x = x1; x < x2; ++x)
		{
			for (int y = y1; y < y2; ++y)
			{
				int argb = pixels[x + y * width];

				if (((argb >> 24) & 0xFF) < 128)
				{
					return true;
				}
			}
		}

		return false;
	}

	private void forceOpaque(final int x1, final int y1, final int x2, final int y2)
	{
		for (int x = x1; x < x2; ++x)
		{
			for (int y = y1; y < y2; ++y)
			{
				pixels[x + y * width] |= 255 << 24;
			}
		}
	}

	// Clears the alpha of the area, but only when it holds no transparent pixel yet
	private void stripAlpha(final int x1, final int y1, final int x2, final int y2)
	{
		if (!hasTransparentPixel(x1, y1, x2, y2))
		{
			for (int x = x1; x < x2; ++x)
			{
				for (int y = y1; y < y2; ++y)
				{
					// Masking keeps the RGB bytes and zeroes only the alpha byte.
					pixels[x + y * width] &= 0x00FFFFFF;
				}
			}
		}
	}

	@Override
	public BufferedImage transform(BufferedImage legacySkin)
	{
		if (legacySkin == null)
		{
			return null;
		}
		else
		{
			// width must be set before the helpers run, since their indexing depends on it.
			width = 64;
			height = 32;
			// Type 2 is TYPE_INT_ARGB, which makes the DataBufferInt cast valid; a larger source
			// is cropped to 64x32 and a smaller one leaves the rest zero.
			BufferedImage bufferedimage = new BufferedImage(width, height, 2);
			Graphics graphics = bufferedimage.getGraphics();
			graphics.drawImage(legacySkin, 0, 0, null);
			graphics.dispose();
			pixels = ((DataBufferInt)bufferedimage.getRaster().getDataBuffer()).getData();
			forceOpaque(0, 0, 32, 16);
			stripAlpha(32, 0, 64, 32);
			// This runs after stripAlpha and overlaps its area, so the lower-right quarter
			// (32..64, 16..32) always ends up opaque.
			forceOpaque(0, 16, 64, 32);
			return bufferedimage;
		}
	}

	@Override
	public void finish()
	{
	}

}
