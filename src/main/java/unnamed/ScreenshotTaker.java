/*
 * Captures the current frame, either from the render target's colour texture or from the on-screen
 * buffer, and saves it as a PNG in a subfolder of the given path. The pixel buffer and int array
 * are static and reused between calls, growing only when a larger frame arrives, so calls need to
 * come from the one thread that owns the GL context. The result is a chat-style text component
 * with an underlined, clickable file name, or an error message holding the exception text.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.IntBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public final class ScreenshotTaker {
	private static final Logger LOGGER = LogManager.getLogger();
	private static final String EMPTY = "";
	private static int[] pixels;
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat(ScreenshotStrings.decodeString(EMPTY));
	private static IntBuffer pixelBuffer;

	public static TextComponent captureScreenshot(File path, String fileName, int width, int height, RenderTarget renderTarget) {
		try {
			File file = new File(path, ScreenshotStrings.decodeString(EMPTY));
			file.mkdir();
			// With a usable framebuffer the texture's full size is read, not the size passed in.
			if (RenderHelper.isFramebufferComplete()) {
				width = renderTarget.textureWidth;
				height = renderTarget.textureHeight;
			}

			int i = width * height;
			// Buffer and array are reallocated together, so their capacities always match;
			// pixelBuffer.get(pixels) relies on that.
			if (pixelBuffer == null || pixelBuffer.capacity() < i) {
				pixelBuffer = BufferUtils.createIntBuffer(i);
				pixels = new int[i];
			}

			// An alignment of 1 keeps rows tightly packed, so index y * width + x addresses each
			// pixel.
			GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 1);
			GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 1);
			pixelBuffer.clear();
			if (RenderHelper.isFramebufferComplete()) {
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, renderTarget.colorTexture);
				// BGRA with the reversed 8_8_8_8 type yields ints in ARGB order, which
				// BufferedImage.setRGB expects.
				GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixelBuffer);
			} else {
				GL11.glReadPixels(0, 0, width, height, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixelBuffer);
			}

			pixelBuffer.get(pixels);
			// GL stores rows bottom-up, so they are reversed before copying into the top-down
			// image.
			TextureUtil.flipRows(pixels, width, height);
			BufferedImage bufferedImage = null;
			if (RenderHelper.isFramebufferComplete()) {
				// Type 1 is BufferedImage.TYPE_INT_RGB, so alpha is dropped; the image has the
				// view size, not the texture size.
				bufferedImage = new BufferedImage(renderTarget.viewWidth, renderTarget.viewHeight, 1);
				// Only the visible part of the texture is copied, taken from its top rows
				int y0 = renderTarget.textureHeight - renderTarget.viewHeight;

				// Example: texture height 1024 and view height 600 give y0 = 424, so array rows
				// 424 to 1023 become image rows 0 to 599.
				for (int y1 = y0; y1 < renderTarget.textureHeight; y1++) {
					for (int x = 0; x < renderTarget.viewWidth; x++) {
						bufferedImage.setRGB(x, y1 - y0, pixels[y1 * renderTarget.textureWidth + x]);
					}
				}
			} else {
				bufferedImage = new BufferedImage(width, height, 1);
				bufferedImage.setRGB(0, 0, width, height, pixels, 0, width);
			}

			File file1;
			if (fileName == null) {
				file1 = uniqueFile(file);
			} else {
				file1 = new File(file, fileName);
			}

			ImageIO.write(bufferedImage, "png", file1);
			NamedNode textComponent = new NamedNode(file1.getName());
			textComponent.getStyle().setClickEvent(new TypedKey(KeyType.OPEN_FILE, file1.getAbsolutePath()));
			textComponent.getStyle().setUnderlined(true);
			return new FormattedText(ScreenshotMessages.decodeString(EMPTY), textComponent);
		} catch (Exception e) {
			LOGGER.warn(ScreenshotStrings.decodeString(EMPTY), e);
			return new FormattedText(ScreenshotMessages.decodeString(EMPTY), e.getMessage());
		}
	}

	/**
	 * Tries the date-based name with no counter first, then adds 2, 3 and so on; if the plain name
	 * and the one with 2 both exist, the one with 3 is returned.
	 */
	private static File uniqueFile(File path) {
		String string = DATE_FORMAT.format(new Date()).toString();
		int i = 1;

		while (true) {
			File file;
			if ((file = new File(path, new StringBuilder(String.valueOf(string)).append(i == 1 ? "" : new StringBuilder(EMPTY).append(i).toString()).append(ScreenshotMessages.decodeString(EMPTY)).toString())).exists()) {
				i++;
				continue;
			}

			return file;
		}
	}

	/**
	 * A null file name makes captureScreenshot pick a unique date-based name.
	 */
	public static TextComponent captureScreenshotUnnamed(File path, int width, int height, RenderTarget renderTarget) {
		return captureScreenshot(path, null, width, height, renderTarget);
	}
}
