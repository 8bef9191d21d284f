/*
 * Reads resources out of a pack on disk: subclasses supply openPath and hasPath for pack-relative
 * path strings, and every other lookup is routed through them. openStream and exists first turn a
 * ResourceLocation into such a path with getResourcePath. loadPage opens one fixed path and passes
 * it to parseMetadata, which turns JSON text into a Tagged section through a JsonRegistry.
 * loadImage reads another fixed path as an image.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractFilePack implements ResourceSource
{
    public final File file;
    private static final Logger logger;
    private static final String EMPTY;
    
    @Override
    public Tagged loadPage(final JsonRegistry jsonRegistry, final String s) throws IOException {
        return parseMetadata(jsonRegistry, this.openPath(CipherCodec.decodeXor("")), s);
    }
    
    public AbstractFilePack(final File file) { this.file = file; }
    
    /**
     * Reads the stream as UTF-8 and requires the root to be a JSON object. Any runtime failure,
     * whether malformed text or a non-object root, is rethrown as JsonParseException. The reader
     * is closed before the registry sees the object, so the registry gets parsed data only,
     * selected by section name s.
     */
    public static Tagged parseMetadata(final JsonRegistry jsonRegistry, final InputStream inputStream, final String s) {
        BufferedReader bufferedReader = null;
        JsonObject jsonObject;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8));
            jsonObject = new JsonParser().parse(bufferedReader).getAsJsonObject();
        }
        catch (RuntimeException ex) { throw new JsonParseException((Throwable)ex); }
        finally {
            // Runs on success and failure alike; closeQuietly ignores a null reader, which covers
            // a failure before the reader was built.
            IOUtils.closeQuietly(bufferedReader);
        }
        return jsonRegistry.parseSubObject(s, jsonObject);
    }
    
    /**
     * Subclasses open the entry at a path relative to the pack root and throw IOException when it
     * cannot be read.
     */
    public abstract InputStream openPath(final String p0) throws IOException;
    
    @Override
    public InputStream openStream(final ResourceLocation resourceLocation) throws IOException { return this.openPath(getResourcePath(resourceLocation)); }
    
    /**
     * Formats three values into one path string: a fixed prefix, the location's domain, then its
     * path.
     */
    private static String getResourcePath(final ResourceLocation resourceLocation) { return String.format(RenderSettings.decodeString(""), new Object[] { CipherCodec.decodeXor(""), resourceLocation.getDomain(), resourceLocation.getPath() }); }
    
    /**
     * URI relativize gives file2's path relative to file. If file2 does not lie under file, the
     * URI comes back unchanged, so the full path is returned.
     */
    public static String getRelativePath(final File file, final File file2) { return file.toURI().relativize(file2.toURI()).getPath(); }
    
    @Override
    public BufferedImage loadImage() throws IOException { return ImageIO.read(this.openPath(RenderSettings.decodeString(""))); }
    
    /**
     * Logs the message together with the pack's file so the warning can be traced to its source.
     */
    public void logWarning(final String s) { AbstractFilePack.logger.warn(CipherCodec.decodeXor(""), new Object[] { s, this.file }); }
    
    @Override
    public boolean exists(final ResourceLocation resourceLocation) { return this.hasPath(getResourcePath(resourceLocation)); }
    
    public abstract boolean hasPath(final String p0);
    
    @Override
    public String getName3() { return this.file.getName(); }
    
    static {
        logger = LogManager.getLogger();
        EMPTY = "";
    }
}
