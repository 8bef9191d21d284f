/*
 * Holds a fixed key, a settable value that falls back to the key when unset, and a map of string
 * attributes created on first use. put checks limits before storing a pair, and toJson, getFlags
 * and toString all report the map through Gson, using null when there are no attributes.
 */
package unnamed;

import com.google.common.base.Objects;
import com.google.common.collect.Maps;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Key with an optional value and a bounded set of string attributes that can be
 * serialized as JSON.
 */
public class NamedValueStore {

    private static final Gson GSON = new Gson();

    private final String key;
    private String value;
    private Map attributes;

    public NamedValueStore(String key) {
        this(key, null);
    }

    public NamedValueStore(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public void put(String attributeName, String attributeValue) {
        // The map is created before the checks run, so a put that throws still leaves an empty map
        // behind.
        if (attributes == null) {
            attributes = Maps.newHashMap();
        }
        // The size is checked before inserting, so puts fail only once 51 attributes are stored,
        // and then even replacing an existing name fails.
        if (attributes.size() > 50){
        	throw new IllegalArgumentException(MessageStrings.decodeXorString(""));
        }
        if (attributeName == null) {
        	throw new IllegalArgumentException(ResourceLocation.decodeXorString(""));
        }
        // Names and values of up to 255 characters are accepted; null for either is rejected.
        if (attributeName.length() > 255) {
            throw new IllegalArgumentException(MessageStrings.decodeXorString(""));
        }
        if (attributeValue == null) {
            throw new IllegalArgumentException(ResourceLocation.decodeXorString(""));
        }
        if (attributeValue.length() > 255){
            throw new IllegalArgumentException(MessageStrings.decodeXorString(""));
        }
        attributes.put(attributeName, attributeValue);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value != null ? value : key;
    }

    public String toJson() {
        // An empty or never-created map gives null instead of an empty JSON object.
        return attributes != null && !attributes.isEmpty() ? GSON.toJson(attributes) : null;
    }

    public String getFlags() {
        return toJson();
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add(ResourceLocation.decodeXorString(""), key)
                .add(MessageStrings.decodeXorString(""), value)
                .add(ResourceLocation.decodeXorString(""), toJson()).toString();
    }

}
