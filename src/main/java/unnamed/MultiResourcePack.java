/*
 * Stacks several resource sources and serves resources from them, pairing each with an optional
 * companion stream read from the location toFolder derives. Sources keep the order addEntry
 * appends them in. getResource prefers the last-added source that has the resource, while listFor
 * returns a handle from every source that has it, first-added first. Both throw
 * FileNotFoundException when no source has the resource.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MultiResourcePack implements ContentSource
{
    private final JsonRegistry pack;
    public final List<ResourceSource> entries = new ArrayList<>();

    public MultiResourcePack(JsonRegistry context)
    {
        pack = context;
    }

    // Location of the companion resource: same domain, path with a fixed suffix appended.
    public static ResourceLocation toFolder(ResourceLocation location)
    {
        return new ResourceLocation(location.getDomain(), location.getPath() + PathStrings.decryptString(""));
    }

    @Override
    public List<ResourceHandle> listFor(ResourceLocation arg0) throws IOException
    {
        List<ResourceHandle> ret = Lists.newArrayList();
        ResourceLocation sub = toFolder(arg0);

        // The loop variable shadows the field, so this.pack below is the JsonRegistry handed to
        // each PackResource, not the current source.
        for (ResourceSource pack : entries)
        {
            if (pack.exists(arg0))
            {
                InputStream stream = null;

                // Here the companion comes only from the same source as the resource; otherwise
                // the stream stays null.
                if (pack.exists(sub))
                {
                    stream = pack.openStream(sub);
                }

                ret.add(new PackResource(arg0, pack.openStream(arg0), stream, this.pack));
            }
        }

        if (ret.isEmpty())
        {
            throw new FileNotFoundException(arg0.toString());
        }
        else
        {
            return ret;
        }
    }

    @Override
    public Set<String> getNames()
    {
        return null;
    }

    @Override
    public ResourceHandle getResource(ResourceLocation arg0) throws IOException
    {
        ResourceSource layer = null;
        ResourceLocation metaLoc = toFolder(arg0);

        for (int i = this.entries.size() - 1; i >= 0; i--)
        {
            ResourceSource pack = this.entries.get(i);

            // Scanning from the end, layer keeps the latest-added source holding the companion, so
            // the companion may come from a source added after the one supplying the resource but
            // never from one added before it.
            if (layer == null && pack.exists(metaLoc))
            {
                layer = pack;
            }

            if (pack.exists(arg0))
            {
                InputStream stream = null;

                if (layer != null)
                {
                    stream = layer.openStream(metaLoc);
                }

                return new PackResource(arg0, pack.openStream(arg0), stream, this.pack);
            }
        }

        throw new FileNotFoundException(arg0.toString());
    }

    public void addEntry(ResourceSource inputEntry)
    {
        this.entries.add(inputEntry);
    }
}
