/*
 * Converts IndexedValues to and from a JSON object. Writing always emits the default value, adds
 * the start and end indexes only when they are not -1, and lists entries only when there are any.
 * Reading mirrors this, turning absent indexes back into -1 and an absent count into 1. Each list
 * element is either a bare number or an object with a required and an optional number; parseEntry
 * turns it into a ChunkPosition, and parseList collects these in array order. Out-of-range numbers
 * fail through Validate with an IllegalArgumentException.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.commons.lang3.Validate;

public final class ItemGroupSerializer extends AbstractAdapter implements JsonSerializer {
   private static final String EMPTY_STRING = "";

   public JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
      return this.toJsonObject((IndexedValues)src, type, context);
   }

   public JsonElement toJsonObject(IndexedValues values, Type type, JsonSerializationContext context) {
      JsonObject json = new JsonObject();
      json.addProperty(KeyNames.decodeString(EMPTY_STRING), values.getDefaultValue());
      // -1 marks an unset index, so omitting it lets parseList restore -1 from its default.
      if(values.getStartIndex() != -1) {
         json.addProperty(CaseInsensitiveName.xorDecode(EMPTY_STRING), values.getStartIndex());
      }

      if(values.getEndIndex() != -1) {
         json.addProperty(KeyNames.decodeString(EMPTY_STRING), values.getEndIndex());
      }

      if(values.size() > 0) {
         JsonArray entries = new JsonArray();

         for(int index = 0; index < values.size(); ++index) {
            // filled entries are written as objects, the rest as plain numbers
            if(values.isFilled(index)) {
               // A filled entry carries a second number, so it becomes an object. For example,
               // valueAt 3 and valueOrDefault 5 give a two-property object, while an unfilled
               // entry with value 3 is written as just 3.
               JsonObject entry = new JsonObject();
               entry.addProperty(CaseInsensitiveName.xorDecode(EMPTY_STRING), Integer.valueOf(values.valueAt(index)));
               entry.addProperty(KeyNames.decodeString(EMPTY_STRING), Integer.valueOf(values.valueOrDefault(index)));
               entries.add(entry);
            } else {
               entries.add(new JsonPrimitive(Integer.valueOf(values.valueAt(index))));
            }
         }

         json.add(CaseInsensitiveName.xorDecode(EMPTY_STRING), entries);
      }

      return json;
   }

   public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
      return this.parseList(json, type, context);
   }

   private ChunkPosition parseEntry(int index, JsonElement element) {
      if(element.isJsonPrimitive()) {
         // A bare number becomes a one-argument ChunkPosition. The element index is placed in the
         // error text so a bad element can be located.
         return new ChunkPosition(JsonUtil.getInt(element, KeyNames.decodeString(EMPTY_STRING) + index + CaseInsensitiveName.xorDecode(EMPTY_STRING)));
      } else {
         if(element.isJsonObject()) {
            JsonObject object = JsonUtil.getJsonObject(element, KeyNames.decodeString(EMPTY_STRING) + index + CaseInsensitiveName.xorDecode(EMPTY_STRING));
            // The optional number falls back to -1 when absent. It is range-checked only when the
            // object has the key tested next, and it must then be at least 1.
            int optionalValue = JsonUtil.getInt(object, KeyNames.decodeString(EMPTY_STRING), -1);
            if(object.has(CaseInsensitiveName.xorDecode(EMPTY_STRING))) {
               Validate.inclusiveBetween(1, Integer.MAX_VALUE, optionalValue, KeyNames.decodeString(EMPTY_STRING), new Object[0]);
            }

            int requiredValue = JsonUtil.getInt(object, CaseInsensitiveName.xorDecode(EMPTY_STRING));
            // The required number may be 0 but not negative.
            Validate.inclusiveBetween(0, Integer.MAX_VALUE, requiredValue, KeyNames.decodeString(EMPTY_STRING), new Object[0]);
            return new ChunkPosition(requiredValue, optionalValue);
         }
      }

      // Elements that are neither primitives nor objects, such as JSON null or a nested array,
      // return null, and parseList skips them instead of failing.
      return null;
   }

   public IndexedValues parseList(JsonElement json, Type type, JsonDeserializationContext context) {
      ArrayList entries = Lists.newArrayList();
      JsonObject object = JsonUtil.getJsonObject(json, KeyNames.decodeString(EMPTY_STRING));
      int count = JsonUtil.getInt(object, CaseInsensitiveName.xorDecode(EMPTY_STRING), 1);
      // 1 is the default, so only other values are checked. For example, a count of 0 or -3
      // throws, while 4 passes.
      if(count != 1) {
         Validate.inclusiveBetween(1, Integer.MAX_VALUE, count, KeyNames.decodeString(EMPTY_STRING), new Object[0]);
      }

      if(object.has(CaseInsensitiveName.xorDecode(EMPTY_STRING))) {
         try {
            JsonArray array = JsonUtil.getJsonArray(object, KeyNames.decodeString(EMPTY_STRING));

            for(int index = 0; index < array.size(); ++index) {
               ChunkPosition entry = this.parseEntry(index, array.get(index));
               if(entry != null) {
                  entries.add(entry);
               }
            }
         } catch (ClassCastException e) {
            // A ClassCastException while reading the array is rethrown as a JsonParseException
            // that carries the raw JSON value.
            throw new JsonParseException(CaseInsensitiveName.xorDecode(EMPTY_STRING) + object.get(KeyNames.decodeString(EMPTY_STRING)), e);
         }
      }

      int startIndex = JsonUtil.getInt(object, CaseInsensitiveName.xorDecode(EMPTY_STRING), -1);
      int endIndex = JsonUtil.getInt(object, KeyNames.decodeString(EMPTY_STRING), -1);
      // As with the count, -1 means absent and skips the check, so 0 or any other negative value
      // is rejected.
      if(startIndex != -1) {
         Validate.inclusiveBetween(1, Integer.MAX_VALUE, startIndex, CaseInsensitiveName.xorDecode(EMPTY_STRING), new Object[0]);
      }

      if(endIndex != -1) {
         Validate.inclusiveBetween(1, Integer.MAX_VALUE, endIndex, KeyNames.decodeString(EMPTY_STRING), new Object[0]);
      }

      return new IndexedValues(entries, startIndex, endIndex, count);
   }

   @Override
   public String getKey2() {
      return CaseInsensitiveName.xorDecode(EMPTY_STRING);
   }
}
