/*
 * Keeps a file-backed cache of GameProfiles keyed by lower-cased name. The constructor loads the
 * JSON file, and every addEntry rewrites the whole file. findByName adds a name-derived profile
 * for any name not yet cached, so a plain lookup can write to disk. The LinkedHashMap's insertion
 * order is the order of getCachedNames and of the saved array.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UserCache {
    private static final Logger LOGGER = LogManager.getLogger();
    private final File file;
    /**
     * Keys are lower-cased with Locale.ROOT, so names that differ only in case share one entry;
     * re-adding a key keeps its first position.
     */
    private final Map byName = new LinkedHashMap();

    public UserCache(File file) {
        this.file = file;
        this.load();
    }

    public void addEntry(GameProfile profile) {
        this.byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
        this.save();
    }

    public GameProfile findByName(String name) {
        GameProfile profile = (GameProfile) this.byName.get(name.toLowerCase(Locale.ROOT));
        if (profile == null) {
            // An unknown name gets a UUID from nameUUIDFromBytes over a GameLauncher2 prefix plus
            // the name as given. The same spelling therefore always yields the same id, but
            // because the cache key ignores case, the first spelling stored wins.
            profile = new GameProfile(UUID.nameUUIDFromBytes((GameLauncher2.decode("") + name).getBytes(StandardCharsets.UTF_8)), name);
            this.addEntry(profile);
        }

        return profile;
    }

    public GameProfile findProfile(String name) {
        return this.findByName(name);
    }

    public String[] getCachedNames() {
        String[] names = new String[this.byName.size()];
        int i = 0;
        for (Iterator it = this.byName.values().iterator(); it.hasNext(); ++i) {
            names[i] = ((GameProfile) it.next()).getName();
        }

        return names;
    }

    public void load() {
        // A missing file leaves the cache as it is.
        if (!this.file.isFile()) {
            return;
        }

        try {
            // Entries are added to those already held rather than replacing them; a later entry
            // with the same lower-cased name replaces an earlier one.
            JsonArray entries = new JsonParser().parse(FileUtils.readFileToString(this.file, "UTF-8")).getAsJsonArray();
            for (Iterator it = entries.iterator(); it.hasNext();) {
                JsonObject entry = ((JsonElement) it.next()).getAsJsonObject();
                GameProfile profile = new GameProfile(UUID.fromString(entry.get("id").getAsString()), entry.get("name").getAsString());
                this.byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
            }
        } catch (IOException e) {
            LOGGER.warn("Could not read " + this.file, e);
        } catch (RuntimeException e) {
            // Bad JSON, a missing field or an ill-formed UUID stops the read at that point;
            // entries read before it are kept.
            LOGGER.warn("Malformed contents in " + this.file, e);
        }
    }

    public void save() {
        JsonArray entries = new JsonArray();
        for (Iterator it = this.byName.values().iterator(); it.hasNext();) {
            GameProfile profile = (GameProfile) it.next();
            JsonObject entry = new JsonObject();
            entry.addProperty("name", profile.getName());
            entry.addProperty("id", profile.getId().toString());
            entries.add(entry);
        }

        try {
            FileUtils.writeStringToFile(this.file, entries.toString(), "UTF-8");
        } catch (IOException e) {
            LOGGER.warn("Could not write " + this.file, e);
        }
    }
}
