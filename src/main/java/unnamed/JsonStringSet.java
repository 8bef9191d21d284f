/*
 * A hash-backed set that Guava's ForwardingSet delegates to, converted to a Gson JSON array of
 * strings and read back from one.
 */
package unnamed;

import com.google.common.collect.ForwardingSet;
import com.google.common.collect.Sets;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Set;

public final class JsonStringSet extends ForwardingSet implements JsonDeserializable {

	private static final String EMPTY = "";

	private final Set backingSet = Sets.newHashSet();

	@Override
	public Set delegate() {
		return backingSet;
	}

	@Override
	public JsonElement toJson() {
		JsonArray array = new JsonArray();
		// Each element is cast to String, so a non-String element throws ClassCastException.
		for (Object string : this)
			array.add(new JsonPrimitive((String) string));
		return array;
	}

	@Override
	public void fromJson(final JsonElement json) {
		// Non-array input leaves the set unchanged; array input adds to the existing entries
		// without clearing them, and duplicates collapse.
		if (!json.isJsonArray())
			return;

		for (Iterator<JsonElement> i = json.getAsJsonArray().iterator(); i.hasNext();) {
			JsonElement element = i.next();
			// getAsString throws for elements that are not primitives.
			add(element.getAsString());
		}
	}
}
