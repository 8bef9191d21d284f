/*
 * Loads shader source for a name, compiles it into a native shader object through RenderHelper,
 * and shares the result per name in a ResourceCache. On a cache miss, load builds the path from
 * the name plus the cache's extension and reads the whole file into a direct buffer. It creates a
 * shader of the cache's type and compiles it, throwing ChainedIOException with the trimmed info
 * log and the file path if the compile status is zero. acquire attaches the shader to a program
 * and counts that use, and release undoes one use. When the count drops to zero or below, release
 * deletes the native shader and removes the cache entry, so a later load compiles again.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.lwjgl.BufferUtils;

public final class CachedResource {
    /**
     * Handle from RenderHelper.createShader, later passed to attachShader and deleteShader.
     */
    private int nativeHandle;
    /**
     * Counts acquire calls not yet matched by release; load itself never increments it.
     */
    private int refCount = 0;
    private final ResourceCache cache;
    private static final String EMPTY = "";
    private final String resourceName;

    public static CachedResource load(ContentSource context, ResourceCache rCache, String resourceName) throws IOException {
        final ResourceCache cache = rCache;
        // A cache hit returns the shared instance without changing its use count.
        final CachedResource existing = (CachedResource) cache.getCache().get(resourceName);
        if (existing != null) {
            return existing;
        }
        final StringBuilder sb = new StringBuilder(IllegalArgumentFormatException.decryptString(""));
        final String extension;
        sb.append(resourceName);
        extension = cache.getExtension();
        sb.append(extension);
        final ResourceLocation resourceFile = new ResourceLocation(sb.toString());
        final InputStream stream = context.getResource(resourceFile).getInputStream();
        final byte[] bytes = IOUtils.toByteArray(new BufferedInputStream(stream));
        final ByteBuffer buf = BufferUtils.createByteBuffer(bytes.length);
        buf.put(bytes);
        // put leaves the position at the end, so it is reset to let shaderSource read from the
        // first byte.
        buf.position(0);
        final Integer type = cache.getType();
        final int type1 = RenderHelper.createShader(type);
        RenderHelper.shaderSource(type1, buf);
        RenderHelper.compileShader(type1);
        final int pname = type1;
        final int pname1 = RenderHelper.glCompileStatus;
        // A status of zero means compilation failed.
        if (RenderHelper.getShaderParameter(pname, pname1) == 0) {
            final int shader = type1;
            final int maxLength = 32768;
            final String strippedLog = StringUtils.trim(RenderHelper.getShaderInfoLog(shader, maxLength));
            final ChainedIOException exception = new ChainedIOException(ComponentData.decryptString("") + cache.getName() + IllegalArgumentFormatException.decryptString("") + strippedLog);
            final String path = resourceFile.getPath();
            exception.setDetail(path);
            throw exception;
        }
        final Integer type2 = type1;
        final CachedResource resource = new CachedResource(cache, type2, resourceName);
        // The resource is only cached after a successful compile.
        cache.getCache().put(resourceName, resource);
        return resource;
    }

    public void release(final ShaderProgram program) {
        --this.refCount;
        // Example: two acquires then two releases take the count 2 to 1 to 0, so only the second
        // release deletes and uncaches.
        if (this.refCount <= 0) {
            final int handle = nativeHandle;
            RenderHelper.deleteShader(handle);
            final ResourceCache cache = this.cache;
            final String resourceName = this.resourceName;
            cache.getCache().remove(resourceName);
        }
    }

    private CachedResource(final ResourceCache cache, final int glid, final String name) {
        this.cache = cache;
        this.nativeHandle = glid;
        this.resourceName = name;
    }

    public String getResourceName() {
        final String resourceName = this.resourceName;
        return resourceName;
    }

    /**
     * XORs each char with one of two fixed keys chosen by position parity counted from the end:
     * the last char takes xorKey2, the one before takes xorKey1, and so on; since XOR undoes
     * itself, applying it twice restores the input.
     */
    public static String decodeString(String str) {
        final int xorKey = 5 << 3 ^ 5;
        final int length = str.length();
        char[] chars = new char[length];
        int xorKey1 = 2 << 3 ^ (3 ^ 5);
        int i = length - 1;
        int xorKey2 = 5 << 4 ^ 3 << 1;
        // Walks from the end, alternating between the two keys
        while (i >= 0) {
            chars[i] = (char) (str.charAt(i--) ^ xorKey2);
            // Stops odd-length strings from reading index -1.
            if (i < 0) break;
            chars[i] = (char) (str.charAt(i--) ^ xorKey1);
        }
        return new String(chars);
    }

    public void acquire(final ShaderProgram program) {
        int handle = nativeHandle;
        ++this.refCount;
        final int programId = program.getProgramId();
        RenderHelper.attachShader(programId, handle);
    }
}
