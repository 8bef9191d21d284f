package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.lwjgl.opengl.GLContext;
import org.newdawn.slick.opengl.InternalTextureLoader;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureImpl;
import org.newdawn.slick.opengl.renderer.Renderer;

/**
 * Loads textures from images and creates OpenGL handles for them
 */
public final class TextureLoader {
	private static final int GL_TEXTURE_2D = 3553;
	private static final int GL_RGB = 6407;
	private static final int GL_RGBA = 6408;
	private static final int GL_UNSIGNED_BYTE = 5121;
	private static final int GL_LINEAR = 9729;
	private static final int GL_TEXTURE_MAG_FILTER = 10240;
	private static final int GL_TEXTURE_MIN_FILTER = 10241;
	private static final int GL_TEXTURE_WRAP_S = 10242;
	private static final int GL_TEXTURE_WRAP_T = 10243;
	private static final int GL_CLAMP = 10496;

	/**
	 * Load a texture from an image reference, filtered by a single GL filter
	 * type
	 * 
	 * @param source
	 *            The source location of the texture
	 * @param srcImage
	 *            The image containing the texture to load
	 * @param filter
	 *            The gl filter for non-mipped type
	 * @return The texture loaded
	 * @throws IOException
	 *             Indicates a failed image load
	 */
	public static Texture loadTexture(String source, BufferedImage srcImage, int filter) throws IOException {
		return loadTextureWithFilters(source, srcImage, GL_TEXTURE_2D, GL_RGBA, filter, filter);
	}

	/**
	 * Load a texture from an image reference, filtered linearly
	 * 
	 * @param source
	 *            The source location of the texture
	 * @param srcImage
	 *            The image containing the texture to load
	 * @return The texture loaded
	 * @throws IOException
	 *             Indicates a failed image load
	 */
	public static Texture loadTexture(String source, BufferedImage srcImage) throws IOException {
		return loadTextureWithFilters(source, srcImage, GL_TEXTURE_2D, GL_RGBA, GL_LINEAR, GL_LINEAR);
	}

	/**
	 * Simple helper function to draw a part of an image onto itself
	 * 
	 * @param image
	 *            The image container to draw within
	 * @param x
	 *            The x position of the source area
	 * @param y
	 *            The y position of the source area
	 * @param width
	 *            The width of the source data
	 * @param height
	 *            The height of the source data
	 * @param dx
	 *            The x offset to draw at
	 * @param dy
	 *            The y offset to draw at
	 */
	private static void drawSubimage(BufferedImage image, int x, int y, int width, int height, int dx, int dy) {
		final Graphics2D g = (Graphics2D) image.getGraphics();

		final BufferedImage subimage = image.getSubimage(x, y, width, height);

		g.drawImage(subimage, x + dx, y + dy, null);
	}

	/**
	 * Load a texture
	 * 
	 * @param resageName
	 *            The location of the resouce to load
	 * @param target
	 *            The GL target to load the texture against
	 * @param dstImageFormat
	 *            The GL target format to load the texture against
	 * @param minFilter
	 *            The filter to apply as the image gets smaller
	 * @param magFilter
	 *            The filter to apply as the image gets bigger
	 * @param srcImage
	 *            The image data to incorporate into the texture
	 * @return The loaded texture
	 * @throws IOException
	 *             Indicates a failure to access the resource
	 */
	public static Texture loadTextureWithFilters(String resageName, BufferedImage srcImage, int target,
			int dstImageFormat, int minFilter, int magFilter) throws IOException {

		final TextureConverter converter = new TextureConverter();

		// allocate a slot for this texture
		final int id = InternalTextureLoader.createTextureID();

		// create the texture handle
		final TextureImpl texture = new TextureImpl(resageName, target, id);

		// enable texturing and bind the texture
		Renderer.get().glEnable(GL_TEXTURE_2D);
		Renderer.get().glBindTexture(target, id);

		// set the texture dimensions
		texture.setWidth(srcImage.getWidth());
		texture.setHeight(srcImage.getHeight());

		// convert to OpenGL format
		final int srcPixelFormat = srcImage.getColorModel().hasAlpha() ? GL_RGBA : GL_RGB;

		// grab the source image and put it into a buffer
		final ByteBuffer imageBuffer = converter.convert(srcImage, false, false, null);

		// bits per pixel of the converted data
		int bpp = converter.getDepth();

		// texture meta data
		{
			// record the size of the converted texture
			texture.setTextureWidth(converter.getTexWidth());
			texture.setTextureHeight(converter.getTexHeight());

			// determine if the alpha was stored
			texture.setAlpha(bpp == 32);

			// set parameters for the texture
			// that effect fit
			if (target == GL_TEXTURE_2D) {
				// define magnification and minification types
				Renderer.get().glTexParameteri(target, GL_TEXTURE_MIN_FILTER, minFilter);
				Renderer.get().glTexParameteri(target, GL_TEXTURE_MAG_FILTER, magFilter);

				if (GLContext.getCapabilities().OpenGL12) {
					Renderer.get().glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, 34627);
					Renderer.get().glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, 34627);
				} else {
					Renderer.get().glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP);
					Renderer.get().glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP);
				}
			}
		}

		// texture buffer data
		{
			// uploading the image to the gpu
			Renderer.get().glTexImage2D(target, 0, dstImageFormat, texture.getTextureWidth(), texture.getTextureHeight(), 0,
					srcPixelFormat, GL_UNSIGNED_BYTE, imageBuffer);
		}

		return texture;
	}

	/**
	 * Decodes a string obfuscated with an alternating two-key XOR
	 * 
	 * @param encrypted
	 *            The encoded string
	 * @return The decoded string
	 */
	public static String decodeXorString(final String encrypted) {
		final int seedA = 4 << 4;
		final int seedB = (2 ^ 5) << 4 ^ 4 << 1;

		final int length = encrypted.length();
		final char[] buffer = new char[length];

		int i = 1;

		i = length - 1;
		for (int token = (3 ^ 5) << 3 ^ 3; i >= 0;) {
			buffer[i] = (char) (encrypted.charAt(i--) ^ token);
			if (i < 0) {
				break;
			}

			buffer[i] = (char) (encrypted.charAt(i) ^ seedB);
			i--;
		}

		return new String(buffer);
	}
}
