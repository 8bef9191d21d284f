/*
 * Pairs a wrapped GameProfile with an integer index and converts it to and from JSON. The JSON
 * constructor rebuilds the profile through parseProfile, then passes it and the source object to
 * the superclass. applyJson writes the profile's id and name, then the superclass's fields, then
 * the index.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

public final class PlayerProfileEntry extends Wrapper {

    private static final String EMPTY = "";

    private final int index;

    /**
     * Returns null when either key is missing or the id string is not a valid UUID, so the
     * superclass may receive a null profile.
     */
    private static GameProfile parseProfile(JsonObject encoded) {
        if (!encoded.has(KeyUtil.decodeString("")) || !encoded.has(TrigUtil.decryptString(""))) return null;

        String encodedUuid = encoded.get(KeyUtil.decodeString("")).getAsString();
        UUID id;
        try {
            id = UUID.fromString(encodedUuid);
        } catch (Throwable t) {
            return null;
        }

        return new GameProfile(id, encoded.get(TrigUtil.decryptString("")).getAsString());
    }


    public PlayerProfileEntry(final GameProfile profile, final int index) {
        super(profile);

        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public int getPermissionLevel() {
        return this.index;
    }

    @Override
    public void applyJson(final JsonObject to) {
        // Writes nothing when there is no wrapped profile; a profile without an id is written with
        // an empty string.
        if (getTarget() == null) return;

        to.addProperty(KeyUtil.decodeString(""), ((GameProfile) getTarget()).getId() == null ? EMPTY : ((GameProfile) getTarget()).getId().toString());
        to.addProperty(TrigUtil.decryptString(""), ((GameProfile) getTarget()).getName());
        super.applyJson(to);

        to.addProperty(KeyUtil.decodeString(""), this.index);
    }

    public PlayerProfileEntry(final JsonObject from) {
        super(parseProfile(from), from);

        this.index = from.has(TrigUtil.decryptString("")) ? from.get(KeyUtil.decodeString("")).getAsInt() : 0;
    }
}
