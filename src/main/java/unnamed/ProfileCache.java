/*
 * Keeps game profiles in a JSON file store keyed by profile id, and turns each stored JSON object
 * into a PlayerProfileEntry. A lookup by name scans every entry with a case-insensitive match and
 * returns the first hit, or null when none matches. getNames lists the names in the map's
 * iteration order.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.Iterator;

public final class ProfileCache extends JsonFileStore {

	public ProfileCache(File f) {
		super(f);
	}

	public String toKey(GameProfile o) {
		return o.getId().toString();
	}

	@Override
	public Wrapper createEntry(JsonObject argJsonObject1) {
		return new PlayerProfileEntry(argJsonObject1);
	}

	public GameProfile findByName(String s) {
		Iterator iterator = getEntryMap().values().iterator();
		PlayerProfileEntry entry;
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			entry = (PlayerProfileEntry) iterator.next();
		} while (!s.equalsIgnoreCase(((GameProfile) entry.getTarget()).getName()));

		return (GameProfile) entry.getTarget();
	}

	@Override
	public String[] getNames() {
		String[] names = new String[getEntryMap().size()];
		int i = 0;
		PlayerProfileEntry entry;
		// The update clause stores the name after the body has fetched the entry, so each pass
		// fills one slot.
		for (Iterator iterator = getEntryMap().values().iterator(); iterator.hasNext(); names[i++] = ((GameProfile) entry
				.getTarget()).getName())
			entry = (PlayerProfileEntry) iterator.next();

		return names;
	}

	/** Key under which a profile is stored: its id. */
	@Override
	public String keyOf(Object val) {
		return toKey((GameProfile) val);
	}

	private static final String EMPTY_STRING = "";
}
