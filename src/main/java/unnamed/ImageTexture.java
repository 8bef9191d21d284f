/*
 * Loads an image resource into a GL texture. load delegates to loadTexture, which first releases
 * any earlier texture and then reads the location's stream through ImageIO. It uploads the decoded
 * image to the handle and closes the stream on every path, failures included.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class ImageTexture extends GlResource {
	protected final ResourceLocation location;

	public ImageTexture(ResourceLocation location) {
		this.location = location;
	}

	@Override
	public void load(ContentSource resources) throws IOException {
		this.loadTexture(resources);
	}

	public void loadTexture(ContentSource resources) throws IOException {
		this.deleteGlTexture();
		InputStream stream = null;
		try {
			stream = resources.getResource(this.location).getInputStream();
			BufferedImage image = ImageIO.read(stream);
			// ImageIO.read returns null when no registered reader can decode the stream, and that
			// case becomes an IOException naming the location.
			if (image == null) {
				throw new IOException(this.location.toString());
			}
			TextureUtil.uploadImage(this.getHandle(), image);
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

	public void deleteGlTexture() {
		this.release();
	}
}
