/*
 * Maps keys to registered adapters and uses Gson to turn a named sub-object of a JsonObject into a
 * Tagged value. registerAdapter adds each adapter to the key registry and to the GsonBuilder. It
 * then drops the cached Gson, so getGson builds a new instance that includes every adapter
 * registered so far.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public final class JsonRegistry {

    private final Registry registry;
    private Gson gson;
    private final GsonBuilder gsonBuilder;
    private static final String EMPTY = "";

    public void registerAdapter(Adapter adapter, Class type) {
        this.registry.put(adapter.getKey2(), new JsonEntry(this, adapter, type, null));
        this.gsonBuilder.registerTypeAdapter(type, adapter);
        this.gson = null;
    }

    // Walks the input from its end, XOR-ing characters with two alternating keys.
    public static String decodeString(String input) {
        int length = input.length();
        char[] chars = new char[length];
        // Shift binds tighter than XOR, so the keys are 12 and 36. The last character uses 36, the
        // one before it 12, and so on; for length 3, indexes 2 and 0 use 36 and index 1 uses 12.
        int secondKey = 1 << 3 ^ 4;
        int firstKey = 4 << 3 ^ 4;
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (input.charAt(index) ^ firstKey);
            index--;
            if (index < 0) {
                break;
            }

            chars[index] = (char) (input.charAt(index) ^ secondKey);
            index--;
        }

        return new String(chars);
    }

    private Gson getGson() {
        if (this.gson == null) {
            this.gson = this.gsonBuilder.create();
        }

        return this.gson;
    }

    /**
     * Returns null when the key is absent. It throws IllegalArgumentException for a null key, a
     * value that is not an object, or a key with no registered adapter.
     */
    public Tagged parseSubObject(String key, JsonObject json) {
        if (key == null) {
            throw new IllegalArgumentException(Localization.decodeString(""));
        }

        if (!json.has(key)) {
            return null;
        }

        if (!json.get(key).isJsonObject()) {
            throw new IllegalArgumentException(new StringBuilder(JsonStrings.decodeString("")).append(key)
                    .append(Localization.decodeString("")).append(json.get(key)).toString());
        }

        JsonEntry entry = (JsonEntry) this.registry.get(key);
        if (entry == null) {
            throw new IllegalArgumentException(new StringBuilder(JsonStrings.decodeString("")).append(key)
                    .append(Localization.decodeString("")).toString());
        }

        // Deserializes into the entry's registered class and casts the result to Tagged.
        return (Tagged) this.getGson().fromJson(json.getAsJsonObject(key), entry.type);
    }

    public JsonRegistry() {
        this.registry = new SimpleRegistry();
        this.gsonBuilder = new GsonBuilder();
        this.gsonBuilder.registerTypeHierarchyAdapter(TextComponent.class, new TextComponent.TextComponentAdapter());
        this.gsonBuilder.registerTypeHierarchyAdapter(KeywordFlags.class, new KeywordFlags.JsonAdapter());
        this.gsonBuilder.registerTypeAdapterFactory(new SettingsTypeFactory());
    }

    public static String decode(String s) {
        return decodeString(s);
    }
}
