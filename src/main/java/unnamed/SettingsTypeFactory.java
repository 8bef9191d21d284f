/*
 * Serves every enum type that Gson asks about, and declines all other types. For each enum it
 * builds a name-to-constant map once, when the adapter is created, and reuses it on every read.
 * Writing and reading share toName, so a value that is written and then read back returns the same
 * constant.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes enum constants of the status data as their lower-case names and reads them back without
 * regard to case.
 */
public final class SettingsTypeFactory implements TypeAdapterFactory
{
	@Override
	public TypeAdapter create(final Gson gson, final TypeToken type)
	{
		final Class raw = type.getRawType();
		if (!raw.isEnum())
		{
			// Returning null tells Gson that this factory does not handle the type, so Gson moves
			// on to its other factories.
			return null;
		}
		final Map byName = new HashMap();
		final Object[] constants = raw.getEnumConstants();
		for (int i = 0; i < constants.length; ++i)
		{
			// If two constants differ only in case, the later one overwrites the earlier key, and
			// reading can then yield only the later one.
			byName.put(toName(constants[i]), constants[i]);
		}
		return new TypeAdapter()
		{
			@Override
			public void write(final JsonWriter out, final Object value) throws IOException
			{
				if (value == null)
				{
					out.nullValue();
				}
				else
				{
					out.value(toName(value));
				}
			}

			@Override
			public Object read(final JsonReader in) throws IOException
			{
				// A JSON null is consumed and mapped to null rather than looked up.
				if (in.peek() == JsonToken.NULL)
				{
					in.nextNull();
					return null;
				}
				// A name with no matching constant gives null, not an exception: "LIVE" becomes
				// "live" and finds LIVE, while "gone" gives null.
				return byName.get(in.nextString().toLowerCase(Locale.US));
			}
		};
	}

	private static String toName(final Object constant)
	{
		// Locale.US keeps lower-casing independent of the default locale, so an "I" in a name
		// never becomes a dotless i under a Turkish locale.
		return ((Enum) constant).name().toLowerCase(Locale.US);
	}
}
