/*
 * Supplies a texture whose image comes from a local cache file or, failing that, from an HTTP
 * download on a background daemon thread, with an optional SkinTransform applied to the decoded
 * image. loadTexture may first load the base resource texture. When no loader thread exists yet,
 * it reads the cache file and starts the download only if that read is not possible or fails. The
 * download thread saves the body to the cache file when one is given, decodes it, transforms it
 * and hands it to setImage, which calls the transform's finish. Nothing reaches the GPU until
 * getHandle runs, which uploads the stored image once and then returns the handle.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class to represent a remote image/http texture.
 */
public final class CachedImageTexture extends ImageTexture {
    private static final Logger LOGGER2 = LogManager.getLogger();
    private static final AtomicInteger threadCounter = new AtomicInteger(0);
    private static final String EMPTY4 = "";

    /**
     * Image that is uploaded on the first {@link #getHandle} call once it is set.
     */
    private BufferedImage image;
    /**
     * Set only by startLoading; while it is null, each loadTexture call tries the cache file again
     * and may start a download.
     */
    private Thread loaderThread;
    private final SkinTransform listener;
    private final String url;
    private final File cacheFile;
    /**
     * Keeps uploadImage to a single upload, so an image passed to setImage after the first upload
     * is not sent to the GPU.
     */
    private boolean uploaded;

    public CachedImageTexture(File cacheFileIn, String imageUrlIn, ResourceLocation textureResourceLocIn, SkinTransform imageBufferIn) {
        super(textureResourceLocIn);
        cacheFile = cacheFileIn;
        url = imageUrlIn;
        listener = imageBufferIn;
    }

    /**
     * Sets the image and notifies the attached listener, if any.
     */
    public void setImage(BufferedImage image) {
        this.image = image;

        if (listener != null) {
            listener.finish();
        }
    }

    @Override
    public void loadTexture(ContentSource resourceManager) throws IOException {
        // The base resource texture is loaded only while no image has arrived and a resource
        // location was given.
        if (image == null && location != null) {
            super.loadTexture(resourceManager);
        }

        if (loaderThread == null) {
            if (cacheFile != null && cacheFile.isFile()) {
                LOGGER2.debug(SettingNames.decodeString(""), new Object[]{cacheFile});
                // Stays false if ImageIO.read throws, so control falls through to startLoading and
                // the image is downloaded instead.
                boolean flag = false;

                try {
                    image = ImageIO.read(cacheFile);

                    if (listener != null) {
                        // With a transform, the transformed image replaces the raw one through
                        // setImage, so finish is called; without one the raw image is kept and
                        // nothing is notified.
                        setImage(listener.transform(image));
                    }

                    flag = true;
                } catch (IOException ioexception) {
                    LOGGER2.error(new StringBuilder(CompressedTagIo.decodeName("")).append(cacheFile).toString(), ioexception);
                }

                if (flag) {
                    return;
                }
            }

            startLoading();
        }
    }

    public void startLoading() {
        // Each loader thread is named with a prefix plus a shared counter, so the first thread
        // gets 1, the second 2, and so on.
        loaderThread = new Thread(new StringBuilder(SettingNames.decodeString("")).append(threadCounter.incrementAndGet()).toString()) {
            @Override
            public void run() {
                HttpURLConnection httpurlconnection = null;
                CachedImageTexture.getLogger().debug(CompositeIOException.decodeString(""), new Object[]{CachedImageTexture.getUrl(CachedImageTexture.this), CachedImageTexture.getCacheFile(CachedImageTexture.this)});

                try {
                    httpurlconnection = (HttpURLConnection) (new URL(CachedImageTexture.getUrl(CachedImageTexture.this))).openConnection(DrawContext.getInstance().getProxy());
                    httpurlconnection.setDoInput(true);
                    httpurlconnection.setDoOutput(false);
                    httpurlconnection.connect();

                    // Integer division groups the 2xx codes: 200 / 100 and 204 / 100 are both 2,
                    // while 304 / 100 is 3, which skips this block and leaves no downloaded image.
                    if (httpurlconnection.getResponseCode() / 100 == 2) {
                        BufferedImage bufferedimage;

                        // With a cache file, the body is written to disk and decoded from that
                        // file, so a later loadTexture can read it without downloading.
                        if (CachedImageTexture.getCacheFile(CachedImageTexture.this) != null) {
                            FileUtils.copyInputStreamToFile(httpurlconnection.getInputStream(), CachedImageTexture.getCacheFile(CachedImageTexture.this));
                            bufferedimage = ImageIO.read(CachedImageTexture.getCacheFile(CachedImageTexture.this));
                        } else {
                            bufferedimage = ImageIO.read(httpurlconnection.getInputStream());
                        }

                        if (CachedImageTexture.getListener(CachedImageTexture.this) != null) {
                            bufferedimage = CachedImageTexture.getListener(CachedImageTexture.this).transform(bufferedimage);
                        }

                        setImage(bufferedimage);
                        return;
                    }
                } catch (Exception exception) {
                    // Any failure in connecting, copying, decoding or transforming is logged, and
                    // the thread ends without setting an image.
                    CachedImageTexture.getLogger().error(VersionedEntry.xorDecode(""), exception);
                    return;
                } finally {
                    // Runs on every path, including a non-2xx response and an exception.
                    if (httpurlconnection != null) {
                        httpurlconnection.disconnect();
                    }
                }
            }
        };
        // A daemon thread does not keep the JVM running if the download is still in progress at
        // exit.
        loaderThread.setDaemon(true);
        loaderThread.start();
    }

    private void uploadImage() {
        if (!uploaded && image != null) {
            // With a resource location, the base loadTexture may already have filled the GL
            // texture, so it is deleted before the new image is uploaded.
            if (location != null) {
                deleteGlTexture();
            }

            // super.getHandle is used because this class's getHandle calls uploadImage, and
            // uploaded is still false here, so it would recurse without end.
            TextureUtil.uploadImage(super.getHandle(), image);
            uploaded = true;
        }
    }

    @Override
    public int getHandle() {
        uploadImage();
        return super.getHandle();
    }

    public static Logger getLogger() {
        return LOGGER2;
    }

    /**
     * These static accessors let the anonymous loader thread read the enclosing instance's fields.
     */
    public static String getUrl(CachedImageTexture texture) {
        return texture.url;
    }

    public static SkinTransform getListener(CachedImageTexture texture) {
        return texture.listener;
    }

    public static File getCacheFile(CachedImageTexture texture) {
        return texture.cacheFile;
    }
}
