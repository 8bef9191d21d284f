/*
 * A Gson JsonDeserializer that also reports a key through getKey2.
 */
package unnamed;

import com.google.gson.JsonDeserializer;

public interface Adapter extends JsonDeserializer
{
    String getKey2();
}
