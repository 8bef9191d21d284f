/*
 * Keeps a set of Wrapper entries in memory, keyed by keyOf of each entry's target, and mirrors
 * them to a file as a pretty-printed UTF-8 JSON array of objects. addEntry and remove rewrite the
 * whole file at once through trySave, which logs failures instead of throwing them. load reads the
 * file back, building each entry through the subclass's createEntry. The enabled flag is only
 * stored and returned here.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class JsonFileStore
{
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final File file;
    /**
     * A raw map from key string to Wrapper; a second entry with the same key replaces the first.
     */
    private final Map entries = Maps.newHashMap();
    private boolean enabled = true;

    public JsonFileStore(File file)
    {
        this.file = file;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public Map getEntryMap()
    {
        // Returns the live map, not a copy; changes made through it reach the file only on the
        // next save, addEntry or remove.
        return this.entries;
    }

    public String keyOf(Object value)
    {
        // The default key is toString. A subclass that overrides it changes how targets are
        // matched, and the same rule then governs adding, looking up and removing.
        return value.toString();
    }

    public abstract Wrapper createEntry(JsonObject json);

    public void addEntry(Wrapper entry)
    {
        // The whole file is rewritten on each add, so n adds cost n full writes.
        this.entries.put(this.keyOf(entry.getTarget()), entry);
        this.trySave();
    }

    public Wrapper getEntry(Object value)
    {
        return (Wrapper)this.entries.get(this.keyOf(value));
    }

    public boolean contains(Object value)
    {
        return this.entries.containsKey(this.keyOf(value));
    }

    public void remove(Object value)
    {
        this.entries.remove(this.keyOf(value));
        this.trySave();
    }

    public String[] getNames()
    {
        return (String[])this.entries.keySet().toArray(new String[this.entries.size()]);
    }

    public void save() throws IOException
    {
        JsonArray array = new JsonArray();
        for (Iterator iterator = this.entries.values().iterator(); iterator.hasNext();)
        {
            JsonObject json = new JsonObject();
            ((Wrapper)iterator.next()).applyJson(json);
            array.add(json);
        }
        FileUtils.writeStringToFile(this.file, GSON.toJson(array), UTF_8);
    }

    public void load() throws IOException
    {
        // A missing file is not an error: the map keeps whatever it already held.
        if (!this.file.isFile())
        {
            return;
        }
        JsonElement root;
        try
        {
            root = new JsonParser().parse(FileUtils.readFileToString(this.file, UTF_8));
        }
        catch (JsonParseException e)
        {
            // Parse errors are rethrown as an IOException naming the file, so callers handle one
            // exception type.
            throw new IOException("Malformed contents in " + this.file, e);
        }
        // A root that is valid JSON but not an array is ignored, and the current entries are kept.
        if (!root.isJsonArray())
        {
            return;
        }
        // The map is cleared only after the file has parsed as an array, so a malformed or
        // non-array file never empties it.
        this.entries.clear();
        for (Iterator iterator = root.getAsJsonArray().iterator(); iterator.hasNext();)
        {
            JsonElement element = (JsonElement)iterator.next();
            if (element.isJsonObject())
            {
                Wrapper entry = this.createEntry(element.getAsJsonObject());
                // Entries whose target is null are dropped, and array elements that are not
                // objects are skipped as well.
                if (entry.getTarget() != null)
                {
                    this.entries.put(this.keyOf(entry.getTarget()), entry);
                }
            }
        }
    }

    private void trySave()
    {
        try
        {
            this.save();
        }
        catch (IOException e)
        {
            // A failed save is logged as a warning; the in-memory change stays in place.
            LOGGER.warn("Could not save " + this.file, e);
        }
    }
}
