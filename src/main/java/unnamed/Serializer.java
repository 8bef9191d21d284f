/*
 * put collects string entries in insertion order; a repeated key replaces its value but keeps its
 * first position. Subclasses turn the entries into text and report their type, name and length.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Serializer
{
    protected final Map entries = new LinkedHashMap();

    public void put(String key, String value)
    {
        this.entries.put(key, value);
    }

    public abstract SerializerType getType();

    public abstract String getName();

    public abstract String serialize() throws Exception;

    public abstract int serializedLength();
}
