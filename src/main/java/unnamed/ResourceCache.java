/*
 * Names the two shader stages, each with a name, a file extension, a GL type and a map of its own
 * from getCache.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public enum ResourceCache
{
    VERTEX("vertex", ".vert"),
    FRAGMENT("fragment", ".frag");

    private final String name;
    private final String extension;
    /**
     * There is one map per constant, shared by every caller of getCache on that stage; it is a
     * plain HashMap with no locking.
     */
    private final Map cache = Maps.newHashMap();

    private ResourceCache(String name, String extension)
    {
        this.name = name;
        this.extension = extension;
    }

    public String getName()
    {
        return this.name;
    }

    public String getExtension()
    {
        return this.extension;
    }

    public Integer getType()
    {
        // Only VERTEX gets glVertexShader; every other constant, which here means FRAGMENT, gets
        // glFragmentShader.
        int type = this == VERTEX ? RenderHelper.glVertexShader : RenderHelper.glFragmentShader;
        return Integer.valueOf(type);
    }

    public Map getCache()
    {
        return this.cache;
    }
}
