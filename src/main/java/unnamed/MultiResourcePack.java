package unnamed;

import com.google.common.collect.Lists;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MultiResourcePack implements ResourceManager
{
    private final MetadataParser pack;
    public final List<ResourcePack> entries = new ArrayList<>();

    public MultiResourcePack(MetadataParser context)
    {
        pack = context;
    }

    // Location of the companion resource: same domain, path with a fixed suffix appended.
    public static ResourcePath toFolder(ResourcePath location)
    {
        return new ResourcePath(location.getDomain(), location.getPath() + PathStrings.decryptString(""));
    }

    @Override
    public List<Resource> listFor(ResourcePath arg0) throws IOException
    {
        List<Resource> ret = Lists.newArrayList();
        ResourcePath sub = toFolder(arg0);

        for (ResourcePack pack : entries)
        {
            if (pack.hasResource(arg0))
            {
                InputStream stream = null;

                if (pack.hasResource(sub))
                {
                    stream = pack.getInputStream(sub);
                }

                ret.add(new PackResource(arg0, pack.getInputStream(arg0), stream, this.pack));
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
    public Resource findResource(ResourcePath arg0) throws IOException
    {
        ResourcePack layer = null;
        ResourcePath metaLoc = toFolder(arg0);

        for (int i = this.entries.size() - 1; i >= 0; i--)
        {
            ResourcePack pack = this.entries.get(i);

            if (layer == null && pack.hasResource(metaLoc))
            {
                layer = pack;
            }

            if (pack.hasResource(arg0))
            {
                InputStream stream = null;

                if (layer != null)
                {
                    stream = layer.getInputStream(metaLoc);
                }

                return new PackResource(arg0, pack.getInputStream(arg0), stream, this.pack);
            }
        }

        throw new FileNotFoundException(arg0.toString());
    }

    public void addEntry(ResourcePack inputEntry)
    {
        this.entries.add(inputEntry);
    }
}
