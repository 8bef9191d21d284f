package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

public interface ResourceSource {

	public Set listKeys();

	public Tagged loadPage(JsonRegistry resourcelocation, String fileName) throws IOException;

	public BufferedImage loadImage() throws IOException;

	public String getName3();

	public boolean exists(ResourceLocation resourcelocation);

	public InputStream openStream(ResourceLocation resourcelocation) throws IOException;
}
