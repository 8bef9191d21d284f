/*
 * Declares a two-way contract: toJson builds a JSON element, and fromJson reads one back.
 */
package unnamed;

import com.google.gson.JsonElement;

public interface JsonDeserializable
{
    JsonElement toJson();

    void fromJson(JsonElement json);
}
