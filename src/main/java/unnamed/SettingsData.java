/*
 * Holds four optional parts and converts them to and from JSON with Gson: a TextComponent, a
 * player-count block, a name-and-protocol block and a plain string. SettingsAdapter handles the
 * outer object and hands the text component and both nested classes to the Gson context. How those
 * parts are encoded therefore depends on which adapters are registered with that Gson instance.
 * Each nested class has its own Adapter: ConfigEntryAdapter holds max and online counts plus an
 * optional GameProfile array, and ConfigOptionAdapter holds a name and an int protocol.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import com.google.gson.JsonArray;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Type;
import java.util.UUID;

/**
 * Encapsulates a set of optional settings.
 */
public final class SettingsData
{
    /**
     * Any of these four parts may be null; SettingsAdapter reads only keys that are present and
     * writes only fields that are non-null.
     */
    private ConfigEntryAdapter drops;
    private TextComponent tint;
    private ConfigOptionAdapter extra;
    private static final String EMPTY = "";
    private String label;

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setExtra(ConfigOptionAdapter extra)
    {
        this.extra = extra;
    }

    // XOR-decodes the string from its end, alternating between two keys
    public static String decodeString(String encData)
    {
        char data[];
        int index2;

        data = new char[encData.length()];
        int fallSeed = (0x3 ^ 0x5) << 4;

        fallSeed ^= 0x2;
        int main = ((0x3 ^ 0x5) << 3) ^ 0x6;

        // Works from the end: the last character is XORed with main, the one before it with
        // fallSeed, and so on. Index 0 gets fallSeed for even lengths and main for odd lengths.
        for (index2 = encData.length() - 1; index2 >= 0;)
        {
            data[index2] = (char) (encData.charAt(index2--) ^ main);

            if (index2 < 0)
                break;

            data[index2] = (char) (encData.charAt(index2--) ^ fallSeed);
        }

        return new String(data);
    }

    public String getLabel()
    {
        return label;
    }

    public ConfigEntryAdapter getDrops()
    {
        return drops;
    }

    public TextComponent getTint()
    {
        return tint;
    }

    public void setTint(TextComponent tint)
    {
        this.tint = tint;
    }

    public void setDrops(ConfigEntryAdapter drops)
    {
        this.drops = drops;
    }

    public ConfigOptionAdapter getExtra()
    {
        return extra;
    }

    /**
     * getDescription, getVersion, getPlayers and getFavicon return the same fields as getTint,
     * getExtra, getDrops and getLabel.
     */
    public TextComponent getDescription()
    {
        return this.getTint();
    }

    public ConfigOptionAdapter getVersion()
    {
        return this.getExtra();
    }

    public ConfigEntryAdapter getPlayers()
    {
        return this.getDrops();
    }

    public String getFavicon()
    {
        return this.getLabel();
    }

    public static final class ConfigEntryAdapter
    {
        private final int maxPlayers;
        private final int onlinePlayers;
        /**
         * Stays null until setPlayers is called; the serializer omits the list for both null and
         * an empty array.
         */
        private GameProfile[] players;

        public ConfigEntryAdapter(int maxPlayers, int onlinePlayers)
        {
            this.maxPlayers = maxPlayers;
            this.onlinePlayers = onlinePlayers;
        }

        public int getMaxPlayers()
        {
            return maxPlayers;
        }

        public int getValue()
        {
            return onlinePlayers;
        }

        /**
         * Returns the stored array itself, so changes a caller makes to it show up in this object.
         */
        public GameProfile[] getPlayers()
        {
            return players;
        }

        public void setPlayers(GameProfile[] players)
        {
            this.players = players;
        }

        /**
         * getMax, getOnline and getSample are aliases for getMaxPlayers, getValue and getPlayers;
         * getValue returns the online count.
         */
        public int getMax()
        {
            return this.getMaxPlayers();
        }

        public int getOnline()
        {
            return this.getValue();
        }

        public GameProfile[] getSample()
        {
            return this.getPlayers();
        }

        public static final class Adapter implements JsonDeserializer, JsonSerializer
        {
            private static final String MAX = "maxPlayers";
            private static final String ONLINE = "onlinePlayers";
            private static final String SAMPLE = "players";
            private static final String ID = "id";
            private static final String NAME = "name";

            @Override
            public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
            {
                JsonObject object = JsonUtil.getJsonObject(element, "drops");
                ConfigEntryAdapter players = new ConfigEntryAdapter(JsonUtil.getInt(object, MAX), JsonUtil.getInt(object, ONLINE));

                // If isJsonArray reports false or the array is empty, setPlayers is never called
                // and the list stays null.
                if (JsonUtil.isJsonArray(object, SAMPLE))
                {
                    JsonArray sample = JsonUtil.getJsonArray(object, SAMPLE);

                    if (sample.size() > 0)
                    {
                        GameProfile[] profiles = new GameProfile[sample.size()];

                        for (int i = 0; i < profiles.length; ++i)
                        {
                            // The second argument is built from the position, for example
                            // players[2] for the third element.
                            JsonObject entry = JsonUtil.getJsonObject(sample.get(i), "players[" + i + "]");
                            // UUID.fromString throws IllegalArgumentException for an id not in
                            // UUID form, and nothing here catches it.
                            profiles[i] = new GameProfile(UUID.fromString(JsonUtil.getString(entry, ID)), JsonUtil.getString(entry, NAME));
                        }

                        players.setPlayers(profiles);
                    }
                }

                return players;
            }

            @Override
            public JsonElement serialize(Object source, Type type, JsonSerializationContext context)
            {
                ConfigEntryAdapter players = (ConfigEntryAdapter) source;
                JsonObject object = new JsonObject();
                // Integer.valueOf boxes the count because addProperty takes a Number.
                object.addProperty(MAX, Integer.valueOf(players.getMaxPlayers()));
                object.addProperty(ONLINE, Integer.valueOf(players.getValue()));

                // A null or empty array writes no players key, so an empty array comes back as
                // null after a write and a read.
                if (players.getPlayers() != null && players.getPlayers().length > 0)
                {
                    JsonArray sample = new JsonArray();

                    for (int i = 0; i < players.getPlayers().length; ++i)
                    {
                        JsonObject entry = new JsonObject();
                        UUID id = players.getPlayers()[i].getId();
                        // A profile without an id is written with an empty id string.
                        entry.addProperty(ID, id == null ? "" : id.toString());
                        entry.addProperty(NAME, players.getPlayers()[i].getName());
                        sample.add(entry);
                    }

                    object.add(SAMPLE, sample);
                }

                return object;
            }
        }
    }

    public static final class ConfigOptionAdapter
    {
        private final String name;
        private final int protocol;

        public ConfigOptionAdapter(String name, int protocol)
        {
            this.name = name;
            this.protocol = protocol;
        }

        public String getName()
        {
            return name;
        }

        public int getProtocol()
        {
            return protocol;
        }

        public static final class Adapter implements JsonDeserializer, JsonSerializer
        {
            private static final String NAME = "name";
            private static final String PROTOCOL = "protocol";

            @Override
            public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException
            {
                JsonObject object = JsonUtil.getJsonObject(element, "extra");
                return new ConfigOptionAdapter(JsonUtil.getString(object, NAME), JsonUtil.getInt(object, PROTOCOL));
            }

            @Override
            public JsonElement serialize(Object source, Type type, JsonSerializationContext context)
            {
                ConfigOptionAdapter version = (ConfigOptionAdapter) source;
                JsonObject object = new JsonObject();
                object.addProperty(NAME, version.getName());
                object.addProperty(PROTOCOL, Integer.valueOf(version.getProtocol()));
                return object;
            }
        }
    }

    /**
     * JSON adapter class for the {@code SettingsData} class.
     */
    public static final class SettingsAdapter implements JsonDeserializer, JsonSerializer
    {
        private static final String EMPTY = "";

        @Override
        public Object deserialize(JsonElement arg0, Type arg1, JsonDeserializationContext arg2) throws JsonParseException
        {
            // Delegates to the typed method, so code holding a SettingsAdapter can get a
            // SettingsData without a cast.
            return deserializeSettings(arg0, arg1, arg2);
        }

        public SettingsData deserializeSettings(JsonElement jsonElement, Type type, JsonDeserializationContext context)
        {
            final JsonObject jsonObject;
            final SettingsData settings;

            // The outer element must be a JSON object. Each of the four parts is read only when
            // has() finds its key, so an absent key leaves that field null.
            jsonObject = JsonUtil.getJsonObject(jsonElement, StringCipher.decodeString(""));
            settings = new SettingsData();

            if (jsonObject.has(TextCipher.decodeString("")))
                settings.setTint((TextComponent) context.deserialize(jsonObject.get(StringCipher.decodeString("")),
                    TextComponent.class));

            if (jsonObject.has(TextCipher.decodeString("")))
                settings.setDrops((ConfigEntryAdapter) context.deserialize(jsonObject.get(StringCipher.decodeString("")),
                    ConfigEntryAdapter.class));

            if (jsonObject.has(TextCipher.decodeString("")))
                settings.setExtra((ConfigOptionAdapter) context.deserialize(jsonObject.get(StringCipher.decodeString("")),
                    ConfigOptionAdapter.class));

            // The label is a plain string, so it is read with JsonUtil.getString rather than
            // through the context.
            if (jsonObject.has(TextCipher.decodeString("")))
            settings.setLabel(JsonUtil.getString(jsonObject, StringCipher.decodeString("")));
        
            return settings;
        }

        @Override
        public JsonElement serialize(Object arg0, Type arg1, JsonSerializationContext arg2)
        {
            // The cast throws ClassCastException for anything that is not a SettingsData.
            return serializeSettings((SettingsData) arg0, arg1, arg2);
        }

        public JsonElement serializeSettings(SettingsData settings, Type t, JsonSerializationContext context)
        {
            final JsonObject jsonObj;

            jsonObj = new JsonObject();

            // Parts are written in the order tint, drops, extra, label, each only when non-null,
            // so a fresh SettingsData serializes to an empty object.
            if (settings.getTint() != null)
                jsonObj.add(TextCipher.decodeString(""), context.serialize(settings.getTint()));

            if (settings.getDrops() != null)
                jsonObj.add(StringCipher.decodeString(""), context.serialize(settings.getDrops()));

            if (settings.getExtra() != null)
                jsonObj.add(TextCipher.decodeString(""), context.serialize(settings.getExtra()));

            if (settings.getLabel() != null)
            jsonObj.addProperty(StringCipher.decodeString(""), settings.getLabel());

            return jsonObj;
        }
    }
}
