package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Encapsulates a set of optional settings.
 */
public final class SettingsData
{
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
     * JSON adapter class for the {@code SettingsData} class.
     */
    public static final class SettingsAdapter implements JsonDeserializer, JsonSerializer
    {
        private static final String EMPTY = "";

        @Override
        public Object deserialize(JsonElement arg0, Type arg1, JsonDeserializationContext arg2) throws JsonParseException
        {
            return deserializeSettings(arg0, arg1, arg2);
        }

        public SettingsData deserializeSettings(JsonElement jsonElement, Type type, JsonDeserializationContext context)
        {
            final JsonObject jsonObject;
            final SettingsData settings;

            jsonObject = JsonHelper.toJsonObject(jsonElement, StringCipher.decodeString(""));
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

            if (jsonObject.has(TextCipher.decodeString("")))
            settings.setLabel(JsonHelper.getString(jsonObject, StringCipher.decodeString("")));
        
            return settings;
        }

        @Override
        public JsonElement serialize(Object arg0, Type arg1, JsonSerializationContext arg2)
        {
            return serializeSettings((SettingsData) arg0, arg1, arg2);
        }

        public JsonElement serializeSettings(SettingsData settings, Type t, JsonSerializationContext context)
        {
            final JsonObject jsonObj;

            jsonObj = new JsonObject();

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
