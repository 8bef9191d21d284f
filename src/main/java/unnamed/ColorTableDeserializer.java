/*
 * Turns a JSON object into three parallel 256-entry float tables wrapped in a VertexArrays. A
 * nested object can supply per-table defaults, and entries keyed by the decimal index strings "0"
 * to "255" override single positions. Each value read is checked to lie between zero and the
 * largest float. deserialize hands straight to readColorTable, so the Gson entry point and the
 * direct call give the same result.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.apache.commons.lang3.Validate;

public final class ColorTableDeserializer extends AbstractAdapter {
   
   private static final String EMPTY = "";

   /**
    * Reads three 256-entry float tables. Entries that are not listed take the
    * shared defaults, which may themselves be overridden by a nested object.
    */
   public VertexArrays readColorTable(JsonElement json, Type type, JsonDeserializationContext context) {
      JsonObject root = json.getAsJsonObject();
      // Java zero-fills these arrays. If the root lacks the section checked just below, they are
      // returned all zero and the 1.0 first default is never written.
      float[] firstValues = new float[256];
      float[] secondValues = new float[256];
      float[] thirdValues = new float[256];
      float firstDefault = 1.0F;
      float secondDefault = 0.0F;
      float thirdDefault = 0.0F;
      if(root.has(FileFormatReader.decodeString(""))) {
         if(!root.get(JsonRegistry.decodeString("")).isJsonObject()) {
            // The message is built from a decoded prefix followed by the offending element's JSON
            // text.
            throw new JsonParseException(FileFormatReader.decodeString("") + root.get(JsonRegistry.decodeString("")));
         }

         JsonObject section = root.getAsJsonObject(FileFormatReader.decodeString(""));
         if(section.has(JsonRegistry.decodeString(""))) {
            if(!section.get(FileFormatReader.decodeString("")).isJsonObject()) {
               throw new JsonParseException(JsonRegistry.decodeString("") + section.get(FileFormatReader.decodeString("")));
            }

            // Each of the three defaults is read here. A field missing from this object keeps the
            // starting value of 1, 0 or 0.
            JsonObject defaults = section.getAsJsonObject(JsonRegistry.decodeString(""));
            firstDefault = JsonUtil.getFloat(defaults, FileFormatReader.decodeString(""), firstDefault);
            // Validate.inclusiveBetween throws IllegalArgumentException, not JsonParseException,
            // so a negative value escapes as that type.
            Validate.inclusiveBetween(0.0F, 3.4028235E38F, firstDefault, JsonRegistry.decodeString(""), new Object[0]);
            secondDefault = JsonUtil.getFloat(defaults, FileFormatReader.decodeString(""), secondDefault);
            Validate.inclusiveBetween(0.0F, 3.4028235E38F, secondDefault, JsonRegistry.decodeString(""), new Object[0]);
            thirdDefault = JsonUtil.getFloat(defaults, FileFormatReader.decodeString(""), thirdDefault);
            Validate.inclusiveBetween(0.0F, 3.4028235E38F, thirdDefault, JsonRegistry.decodeString(""), new Object[0]);
         }

         for(int index = 0; index < 256; ++index) {
            // A missing index gives null, and that slot takes the defaults. For example, if the
            // defaults set the first value to 0.5 and entry "7" sets only the second value to 2,
            // slot 7 holds 0.5, 2 and 0.
            JsonElement entry = section.get(Integer.toString(index));
            float first = firstDefault;
            float second = secondDefault;
            float third = thirdDefault;
            if(entry != null) {
               JsonObject entryObject = JsonUtil.getJsonObject(entry, FileFormatReader.decodeString("") + index + JsonRegistry.decodeString(""));
               // A field left out of an entry falls back to the shared default, not to zero, so an
               // entry can change one table and leave the other two alone.
               first = JsonUtil.getFloat(entryObject, FileFormatReader.decodeString(""), firstDefault);
               Validate.inclusiveBetween(0.0F, 3.4028235E38F, first, JsonRegistry.decodeString(""), new Object[0]);
               second = JsonUtil.getFloat(entryObject, FileFormatReader.decodeString(""), secondDefault);
               Validate.inclusiveBetween(0.0F, 3.4028235E38F, second, JsonRegistry.decodeString(""), new Object[0]);
               third = JsonUtil.getFloat(entryObject, FileFormatReader.decodeString(""), thirdDefault);
               Validate.inclusiveBetween(0.0F, 3.4028235E38F, third, JsonRegistry.decodeString(""), new Object[0]);
            }

            firstValues[index] = first;
            secondValues[index] = second;
            thirdValues[index] = third;
         }
      }

      return new VertexArrays(firstValues, thirdValues, secondValues);
   }

   @Override
   public String getKey2() {
      return FileFormatReader.decodeString("");
   }

   public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
      return this.readColorTable(json, type, context);
   }
}
