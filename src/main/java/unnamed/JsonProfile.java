/*
 * Stores a GameProfile as JSON by adding its id and name under two keys, alongside the fields
 * ProfileBase writes. It rebuilds the profile from the same two keys. Parsing yields a null
 * profile when either key is missing or the id is not a valid UUID. Writing adds nothing, not even
 * the base fields, when no profile is set.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.util.Date;
import java.util.UUID;

public final class JsonProfile extends ProfileBase
{
    @Override
    public void writeProfile(JsonObject json)
    {
        if(getProfile() != null)
        {
            // A null id is written as an empty string, which UUID.fromString rejects, so such a
            // profile reads back as null.
            json.addProperty(ChunkPosition.decrypt(""), ((GameProfile)getProfile()).getId() == null ? "" : ((GameProfile)getProfile()).getId().toString());
            json.addProperty(StringDecoderC.decodeString(""), ((GameProfile)getProfile()).getName());
            super.writeProfile(json);
        }
    }

    public JsonProfile(JsonObject json)
    {
        super(parseProfile(json), json);
    }

    public JsonProfile(GameProfile profile)
    {
        this(profile, null, null, null, null);
    }

    private static GameProfile parseProfile(JsonObject json)
    {
        if(!json.has(ChunkPosition.decrypt("")) || !json.has(StringDecoderC.decodeString(""))) return null;

        String uuidStr = json.get(ChunkPosition.decrypt("")).getAsString();
        UUID uuid;
        try
        {
            uuid = UUID.fromString(uuidStr);
        } catch(Throwable e)
        {
            return null;
        }

        return new GameProfile(uuid, json.get(StringDecoderC.decodeString("")).getAsString());
    }

    public JsonProfile(GameProfile profile, Date issuedAt, String accessToken, Date expiresAt, String refreshToken)
    {
        super(profile, issuedAt, accessToken, expiresAt, refreshToken);
    }

    private static final String EMPTY_STRING = "";
}
