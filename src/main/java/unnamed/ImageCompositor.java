/*
 * Builds one texture by drawing each listed image over the ones before it, in list order. The
 * canvas takes the size of the first non-null image, and later images are drawn at the origin and
 * clipped to it. The result is uploaded to this resource's GL handle.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ImageCompositor extends GlResource
{
    /**
     * A list of all images included within this texture.
     */
    public final List paths;
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String emptyText = "";

    public ImageCompositor(String... pathArray)
    {
        paths = Lists.newArrayList(pathArray);
    }

    @Override
    public void load(ContentSource resourceManager) throws IOException
    {
        // Frees any previously uploaded texture before the layers are rebuilt.
        release();
        BufferedImage bufferedimage = null;

        try
        {
            Iterator iterator = paths.iterator();

            while (iterator.hasNext())
            {
                String s;

                // Null entries in the path list are skipped without error.
                if ((s = (String)iterator.next()) != null)
                {
                    BufferedImage bufferedimage1 = ImageIO.read(resourceManager.getResource(new ResourceLocation(s)).getInputStream());

                    if (bufferedimage == null)
                    {
                        // Type 2 is BufferedImage.TYPE_INT_ARGB, so transparent pixels in later
                        // layers let earlier layers show through.
                        bufferedimage = new BufferedImage(bufferedimage1.getWidth(), bufferedimage1.getHeight(), 2);
                    }

                    bufferedimage.getGraphics().drawImage(bufferedimage1, 0, 0, null);
                }
            }
        }
        catch (IOException ioexception)
        {
            LOGGER.error(StringDecoder.xorDecode(""), ioexception);
            // A failed read logs the error and returns before uploading, so a partly built image
            // is never sent.
            return;
        }

        TextureUtil.uploadImage(getHandle(), bufferedimage);
    }
}
