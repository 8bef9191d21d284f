package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

public interface ResourceSource {

	public Set getNamespaces();

	public ResourceMetadata getMetadata(MetadataReader resourcelocation, String fileName) throws IOException;

	public BufferedImage getPackImage() throws IOException;

	public String getPackName();

	public boolean hasResource(ResourceLocation resourcelocation);

	public InputStream getInputStream(ResourceLocation resourcelocation) throws IOException;
}
