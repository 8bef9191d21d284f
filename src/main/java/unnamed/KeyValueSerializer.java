/*
 * Turns the inherited entries map into one string of key, separator, value, separator per entry,
 * cut at the last separator; serializedLength reports that string's length.
 */
package unnamed;

import java.util.Map;

/**
 * Joins the inherited key/value entries into one separated string.
 */
public final class KeyValueSerializer extends Serializer {

    public KeyValueSerializer()
     {
        super();
    }

    @Override
    public SerializerType getType()
     {
        return SerializerType.KEY_VALUE;
    }

    @Override
    public String getName()
     {
        return NbtKeys.decode( "" );
    }

    @Override
    public String serialize()
    throws Exception
     {
        String serialized = "";

        for(final Object item : entries.entrySet())
         {
            // Keys and values are cast to String, so any other type throws ClassCastException out
            // of serialize.
            final Map.Entry entry = (Map.Entry) item;
            serialized = serialized.concat(
                ((String) entry.getKey())
                     .concat       ( "" )
                     .concat       (   (String) entry.getValue())
                     .concat       ( "" ));
         }

        return serialized.substring(0, serialized.lastIndexOf( "" ));
    }

    @Override
    public int serializedLength()
     {
        // Any exception from serialize is printed and reported as length -1 instead of being
        // rethrown.
        try
         {
            return serialize().length();
        }
         catch (final Exception localException)
         {
            localException.printStackTrace();
        }

        return -1;
    }
}
