/*
 * Turns a JSON object into a ReplaceRule from two booleans and a list of integers read from an
 * array field. The booleans are read through JsonUtil.getBoolean with false as the last argument.
 * deserialize only forwards to parse, and parse errors are raised as JsonParseException.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class IntListDeserializer extends AbstractAdapter {

    private static final String EMPTY_TEXT = "";

    public Object deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) throws JsonParseException {
        return this.parse(element, type, context);
    }

    public ReplaceRule parse(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        final JsonObject base = element.getAsJsonObject();
        final boolean isReplace = JsonUtil.getBoolean(base, StringDecoder.decodeString(""), false);
        final boolean ignoreNbt = JsonUtil.getBoolean(base, TextDecoder.decodeString(""), false);
        // The list stays empty when the key is absent, so a ReplaceRule is still built.
        final ArrayList<Integer> list = Lists.newArrayList();
        if (base.has(StringDecoder.decodeString(""))) {
            try {
                final JsonArray jsonarray = base.getAsJsonArray(TextDecoder.decodeString(""));
                // Primitives are read as ints, and a non-numeric primitive's NumberFormatException
                // is rethrown with its index. Objects are rejected with their index, while nested
                // arrays and JSON nulls are skipped without error.
                for (int i = 0; i < jsonarray.size(); ++i) {
                    final JsonElement jsonelement = jsonarray.get(i);
                    if (jsonelement.isJsonPrimitive()) {
                        try {
                            list.add(jsonelement.getAsInt());
                        }
                        catch (NumberFormatException numberformatexception) {
                            throw new JsonParseException(StringDecoder.decodeString("") + i + TextDecoder.decodeString("") + jsonelement, numberformatexception);
                        }
                    }
                    else if (jsonelement.isJsonObject()) {
                        throw new JsonParseException(StringDecoder.decodeString("") + i + TextDecoder.decodeString("") + jsonelement);
                    }
                }
            }
            catch (ClassCastException classcastexception) {
                throw new JsonParseException(StringDecoder.decodeString("") + base.get(TextDecoder.decodeString("")), classcastexception);
            }
        }
        return new ReplaceRule(isReplace, ignoreNbt, list);
    }

    @Override
    public String getKey2() {
        return StringDecoder.decodeString("");
    }

}
