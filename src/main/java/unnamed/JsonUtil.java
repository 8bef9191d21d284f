/*
 * Typed reads from Gson trees that fail with a JsonSyntaxException naming the member and the value
 * it wrongly holds. Most reads come in three shapes: from a bare element with a name used in
 * messages, from an object by key (a missing key throws), and from an object by key with a
 * fallback. has is the shared test of presence, and several methods are plain aliases of others.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class JsonUtil
{
    private JsonUtil()
    {
    }

    // The hidden strings are not decoded: returns its argument.
    public static String decodeString(String s)
    {
        return s;
    }

    // The hidden strings are not decoded: returns its argument.
    public static String decryptString(String s)
    {
        return s;
    }

    public static boolean has(JsonObject json, String key)
    {
        // A null object, a missing key and an explicit JSON null all count as absent, so {"a":
        // null} has no "a".
        return json != null && json.get(key) != null && !json.get(key).isJsonNull();
    }

    public static boolean isString(JsonElement element)
    {
        // True only for string primitives; numbers and booleans are not strings here, and a null
        // element throws a NullPointerException.
        return element.isJsonPrimitive() && element.getAsJsonPrimitive().isString();
    }

    public static boolean isJsonArray(JsonObject json, String key)
    {
        return has(json, key) && json.get(key).isJsonArray();
    }

    public static boolean hasObjectMember(JsonObject json, String key)
    {
        return has(json, key) && json.get(key).isJsonObject();
    }

    private static JsonElement member(JsonObject json, String key)
    {
        if (!has(json, key))
        {
            // Absent includes JSON null, so a member holding null fails with this message too.
            throw new JsonSyntaxException("No member named " + key);
        }

        return json.get(key);
    }

    private static JsonSyntaxException wrongType(JsonElement element, String name, String expected)
    {
        // The message shows the element's JSON form, for example: count should hold a number but
        // holds "x".
        return new JsonSyntaxException(name + " should hold " + expected + " but holds " + element);
    }

    public static String getAsString(JsonElement element, String name)
    {
        if (!isString(element))
        {
            throw wrongType(element, name, "a string");
        }

        return element.getAsString();
    }

    public static String getString(JsonElement element, String name)
    {
        return getAsString(element, name);
    }

    public static String getString(JsonObject json, String key)
    {
        return getAsString(member(json, key), key);
    }

    public static String getString(JsonObject json, String key, String fallback)
    {
        // The fallback is used only when the member is absent. A present value of the wrong type
        // still throws: {"a": 1} with key "a" throws, while {} returns the fallback.
        return has(json, key) ? getAsString(json.get(key), key) : fallback;
    }

    public static boolean getBoolean(JsonObject json, String key)
    {
        JsonElement element = member(json, key);

        // Any primitive passes this check; a string or number is handed to Gson's getAsBoolean
        // rather than rejected here.
        if (!element.isJsonPrimitive())
        {
            throw wrongType(element, key, "a boolean");
        }

        return element.getAsBoolean();
    }

    public static boolean getBoolean(JsonObject json, String key, boolean fallback)
    {
        return has(json, key) ? getBoolean(json, key) : fallback;
    }

    public static float getFloat(JsonElement element, String name)
    {
        // Strings are refused even if they hold digits, so "3" in quotes fails while 3 passes.
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber())
        {
            throw wrongType(element, name, "a number");
        }

        return element.getAsFloat();
    }

    public static float getFloat(JsonObject json, String key)
    {
        return getFloat(member(json, key), key);
    }

    public static float getFloat(JsonObject json, String key, float fallback)
    {
        return has(json, key) ? getFloat(json.get(key), key) : fallback;
    }

    public static int getInt(JsonElement element, String name)
    {
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber())
        {
            throw wrongType(element, name, "a number");
        }

        // A fractional number is not rejected here; Gson narrows it to an int.
        return element.getAsInt();
    }

    public static int getInt(JsonObject json, String key)
    {
        return getInt(member(json, key), key);
    }

    public static int getInt(JsonObject json, String key, int fallback)
    {
        // Example: {"n": null} with fallback 5 gives 5, {"n": 2} gives 2, and {"n": true} throws.
        return has(json, key) ? getInt(json.get(key), key) : fallback;
    }

    public static int getIntOrDefault(JsonObject json, String key, int fallback)
    {
        return getInt(json, key, fallback);
    }

    public static JsonObject getJsonObject(JsonElement element, String name)
    {
        if (!element.isJsonObject())
        {
            throw wrongType(element, name, "an object");
        }

        return element.getAsJsonObject();
    }

    public static JsonObject getObject(JsonElement element, String name)
    {
        return getJsonObject(element, name);
    }

    public static JsonObject getMember(JsonElement element, String name)
    {
        return getJsonObject(element, name);
    }

    public static JsonObject getObjectMember(JsonObject json, String key)
    {
        return getJsonObject(member(json, key), key);
    }

    public static JsonObject getJsonObjectOrNull(JsonObject json, String key, JsonObject fallback)
    {
        // Returns the caller's fallback when the member is absent; the result is null only when
        // null was passed as the fallback.
        return has(json, key) ? getJsonObject(json.get(key), key) : fallback;
    }

    public static JsonArray getJsonArray(JsonElement element, String name)
    {
        if (!element.isJsonArray())
        {
            throw wrongType(element, name, "an array");
        }

        return element.getAsJsonArray();
    }

    public static JsonArray getJsonArray(JsonObject json, String key)
    {
        return getJsonArray(member(json, key), key);
    }

    public static JsonArray getArray(JsonObject json, String key)
    {
        return getJsonArray(json, key);
    }

    public static JsonArray getJsonArrayOrDefault(JsonObject json, String key, JsonArray fallback)
    {
        return has(json, key) ? getJsonArray(json.get(key), key) : fallback;
    }

    public static JsonArray getJsonArrayOrNull(JsonObject json, String key, JsonArray fallback)
    {
        // Same as getJsonArrayOrDefault: returns the given fallback when the member is absent.
        return getJsonArrayOrDefault(json, key, fallback);
    }
}
