/*
 * Builds an ItemCollection from a JSON object whose member values must each be objects. Each
 * member's key, two required non-empty strings and an optional boolean become one ResourceId. An
 * empty string or an entry equal to one already read aborts with a JsonParseException, so a
 * partial set is never returned.
 */
package unnamed;

import com.google.common.collect.Sets;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class EntrySetDeserializer extends AbstractAdapter {
   private static final String EMPTY_STRING = "";

   public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
      return this.parseSet(json, type, context);
   }

   public ItemCollection parseSet(JsonElement json, Type type, JsonDeserializationContext context) {
      JsonObject root = json.getAsJsonObject();
      HashSet entries = Sets.newHashSet();
      Iterator iterator = root.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         String key = (String)entry.getKey();
         // A member value that is not a JSON object fails here, before any of its fields is read.
         JsonObject object = JsonUtil.getJsonObject((JsonElement)entry.getValue(), Point2.decodeString(EMPTY_STRING));
         String first = JsonUtil.getString(object, ResourceKeys.decodeString(EMPTY_STRING));
         String second = JsonUtil.getString(object, Point2.decodeString(EMPTY_STRING));
         // The flag falls back to false when the member omits it.
         boolean flag = JsonUtil.getBoolean(object, ResourceKeys.decodeString(EMPTY_STRING), false);
         if(first.isEmpty()) {
            throw new JsonParseException(Point2.decodeString(EMPTY_STRING) + key + ResourceKeys.decodeString(EMPTY_STRING));
         }

         if(second.isEmpty()) {
            throw new JsonParseException(Point2.decodeString(EMPTY_STRING) + key + ResourceKeys.decodeString(EMPTY_STRING));
         }

         // duplicate entries are rejected
         if(!entries.add(new ResourceId(key, first, second, flag))) {
            // Equality here comes from ResourceId's equals and hashCode because entries is a
            // HashSet. The error message includes the offending key.
            throw new JsonParseException(Point2.decodeString(EMPTY_STRING) + key + ResourceKeys.decodeString(EMPTY_STRING));
         }
      }

      // The collection is built only after every member has passed, so an empty root object yields
      // an empty collection.
      return new ItemCollection(entries);
   }

   @Override
   public String getKey2() {
      return ResourceKeys.decodeString(EMPTY_STRING);
   }
}
