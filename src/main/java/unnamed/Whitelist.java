/*
 * Stores whitelisted player profiles in a JSON file store, keyed by UUID string. Entries come
 * either from a GameProfile or from JSON carrying id and name, and applyJson writes those two
 * properties back out.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.Iterator;
import java.util.UUID;

public class Whitelist extends JsonFileStore {
    public Whitelist(File file) {
        super(file);
    }

    @Override
    public String keyOf(Object value) {
        // The key is the profile's UUID as a string, so adding a profile with the same id replaces
        // its earlier entry.
        return ((GameProfile) value).getId().toString();
    }

    @Override
    public Wrapper createEntry(JsonObject json) {
        return new Entry(json);
    }

    public void add(GameProfile profile) {
        this.addEntry(new Entry(profile));
    }

    public void clear() {
        // The values are copied into an array first so that remove can change the map without
        // disturbing iteration over it.
        Object[] entries = this.getEntryMap().values().toArray();
        for (int i = 0; i < entries.length; ++i) {
            this.remove(((Wrapper) entries[i]).getTarget());
        }
    }

    public String[] getWhitelistedNames() {
        // The array is sized from the map and filled in its iteration order.
        String[] names = new String[this.getEntryMap().size()];
        int i = 0;
        for (Iterator it = this.getEntryMap().values().iterator(); it.hasNext(); ++i) {
            names[i] = ((GameProfile) ((Wrapper) it.next()).getTarget()).getName();
        }

        return names;
    }

    public String[] getWhitelistedUuids() {
        return this.getNames();
    }

    public static class Entry extends Wrapper {
        public Entry(GameProfile profile) {
            super(profile);
        }

        public Entry(JsonObject json) {
            super(readProfile(json), json);
        }

        private static GameProfile readProfile(JsonObject json) {
            // A record lacking id or name, or whose id is not a valid UUID, gives a null profile
            // rather than throwing.
            if (!json.has("id") || !json.has("name")) {
                return null;
            }

            try {
                return new GameProfile(UUID.fromString(json.get("id").getAsString()), json.get("name").getAsString());
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        @Override
        public void applyJson(JsonObject json) {
            GameProfile profile = (GameProfile) this.getTarget();
            json.addProperty("id", profile.getId().toString());
            json.addProperty("name", profile.getName());
        }
    }
}
