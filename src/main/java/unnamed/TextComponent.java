/*
 * Models text as a tree: each component has a style, its own text and an ordered list of siblings
 * that follow it. TextComponentAdapter maps such trees to and from JSON through Gson. Literal text
 * (NamedNode) is written under the key "name", and FormattedText under "format" with optional
 * "arguments". The default getters all fall back on the abstract text getters, so an
 * implementation only has to supply those. Style keys are stored beside the text key in the same
 * JSON object rather than nested inside it.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface TextComponent extends Iterable<TextComponent> {

    /**
     * One shared adapter, also reachable as serializer. The Gson that toJson and fromJson use
     * registers a separate new instance, which behaves the same because the adapter keeps no
     * per-instance state.
     */
    TextComponentAdapter ADAPTER = new TextComponentAdapter();

    TextComponentAdapter serializer = ADAPTER;

    TextComponent setStyle(KeywordFlags style);

    KeywordFlags getStyle();

    TextComponent appendText(String text);

    TextComponent addSibling(TextComponent component);

    String getUnformattedComponentText();

    String getUnformattedText();

    String getText();

    /**
     * The components appended after this one, in order. serialize writes them under "siblings" and
     * treats an empty list as having none.
     */
    List getSiblings();

    TextComponent copy();

    default String getFormattedText() {
        return this.getText();
    }

    default String getComponentType() {
        return this.getUnformattedText();
    }

    default String getName() {
        return this.getUnformattedComponentText();
    }

    // the text a shift-click on this component puts into the chat field: its own text
    default String getInsertion() {
        return this.getUnformattedComponentText();
    }

    public static class TextComponentAdapter implements JsonDeserializer, JsonSerializer {
        private static final String TEXT = "name";
        private static final String TRANSLATE = "format";
        private static final String ARGUMENTS = "arguments";
        private static final String SIBLINGS = "siblings";
        private static Gson gson;

        /**
         * Built on the first call and reused after that; the static synchronized method makes all
         * threads share the one instance.
         */
        private static synchronized Gson gson() {
            if (gson == null) {
                GsonBuilder builder = new GsonBuilder();
                // The type-hierarchy registration covers every TextComponent implementation.
                // KeywordFlags gets its own adapter so that deserialize and serialize can hand
                // styles to the context.
                builder.registerTypeHierarchyAdapter(TextComponent.class, new TextComponentAdapter());
                builder.registerTypeHierarchyAdapter(KeywordFlags.class, new KeywordFlags.JsonAdapter());
                gson = builder.create();
            }

            return gson;
        }

        public static String toJson(TextComponent component) {
            return gson().toJson(component);
        }

        public static TextComponent fromJson(String json) {
            // An empty JSON array comes back as null, because deserialize returns no root for it.
            return (TextComponent)gson().fromJson(json, TextComponent.class);
        }

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            // A bare string or number becomes a NamedNode with no style and no siblings.
            if (element.isJsonPrimitive()) {
                return new NamedNode(element.getAsString());
            } else if (element.isJsonArray()) {
                // The first array element becomes the root and every later one is added to it as a
                // sibling, so ["a", "b", "c"] gives a with siblings b and c; an empty array
                // returns null.
                TextComponent first = null;
                Iterator iterator = element.getAsJsonArray().iterator();

                while (iterator.hasNext()) {
                    TextComponent next = (TextComponent)this.deserialize((JsonElement)iterator.next(), type, context);

                    if (first == null) {
                        first = next;
                    } else {
                        first.addSibling(next);
                    }
                }

                return first;
            } else if (!element.isJsonObject()) {
                throw new JsonParseException("Not a text component: " + element);
            }

            JsonObject object = element.getAsJsonObject();
            TextComponent component;

            // If both keys are present, "name" wins and "format" is ignored.
            if (object.has(TEXT)) {
                component = new NamedNode(object.get(TEXT).getAsString());
            } else if (object.has(TRANSLATE)) {
                String format = object.get(TRANSLATE).getAsString();

                if (object.has(ARGUMENTS)) {
                    JsonArray array = object.getAsJsonArray(ARGUMENTS);
                    Object[] arguments = new Object[array.size()];

                    for (int i = 0; i < arguments.length; ++i) {
                        TextComponent argument = (TextComponent)this.deserialize(array.get(i), type, context);
                        arguments[i] = argument;

                        // A plain argument is stored as its bare string, which mirrors serialize
                        // writing it as a JSON string. For example, arguments ["x",
                        // {"name":"y","siblings":["z"]}] become the String x and a NamedNode y
                        // that keeps its sibling.
                        if (argument instanceof NamedNode && argument.getStyle().isEmpty() && argument.getSiblings().isEmpty()) {
                            arguments[i] = ((NamedNode)argument).getName();
                        }
                    }

                    component = new FormattedText(format, arguments);
                } else {
                    component = new FormattedText(format);
                }
            } else {
                throw new JsonParseException("Not a text component: " + element);
            }

            if (object.has(SIBLINGS)) {
                JsonArray siblings = object.getAsJsonArray(SIBLINGS);

                // An empty "siblings" array is rejected rather than read as having no siblings.
                // serialize never writes one, because it skips empty lists.
                if (siblings.size() <= 0) {
                    throw new JsonParseException("Sibling list is empty");
                }

                for (int i = 0; i < siblings.size(); ++i) {
                    component.addSibling((TextComponent)this.deserialize(siblings.get(i), type, context));
                }
            }

            // Style keys sit in the same object as "name" or "format", so the whole element goes
            // to the KeywordFlags adapter. A null result leaves the component's existing style
            // untouched.
            KeywordFlags style = (KeywordFlags)context.deserialize(element, KeywordFlags.class);

            if (style != null) {
                component.setStyle(style);
            }

            return component;
        }

        @Override
        public JsonElement serialize(Object source, Type type, JsonSerializationContext context) {
            TextComponent component = (TextComponent)source;

            // A plain NamedNode collapses to a JSON string, the reverse of the primitive branch in
            // deserialize. Any style or sibling forces the object form.
            if (component instanceof NamedNode && component.getStyle().isEmpty() && component.getSiblings().isEmpty()) {
                return new JsonPrimitive(((NamedNode)component).getName());
            }

            JsonObject object = new JsonObject();

            // Style entries are copied to the top level of the object instead of being nested,
            // matching how deserialize reads them back from the same object.
            if (!component.getStyle().isEmpty()) {
                JsonElement style = context.serialize(component.getStyle());

                if (style != null && style.isJsonObject()) {
                    Iterator iterator = style.getAsJsonObject().entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        object.add((String)entry.getKey(), (JsonElement)entry.getValue());
                    }
                }
            }

            // Each sibling goes back through this adapter, so a plain one becomes a bare string.
            if (!component.getSiblings().isEmpty()) {
                JsonArray siblings = new JsonArray();
                Iterator iterator = component.getSiblings().iterator();

                while (iterator.hasNext()) {
                    siblings.add(this.serialize(iterator.next(), type, context));
                }

                object.add(SIBLINGS, siblings);
            }

            // The kind decides the text key: "name" for NamedNode, "format" plus an optional
            // "arguments" array for FormattedText. Any other implementation throws, even after its
            // style and siblings have been gathered.
            if (component instanceof NamedNode) {
                object.addProperty(TEXT, ((NamedNode)component).getName());
            } else if (component instanceof FormattedText) {
                FormattedText translated = (FormattedText)component;
                object.addProperty(TRANSLATE, translated.getFormat());
                Object[] arguments = translated.getArguments();

                if (arguments != null && arguments.length > 0) {
                    JsonArray array = new JsonArray();

                    for (int i = 0; i < arguments.length; ++i) {
                        // Non-component arguments are written with String.valueOf, so Integer 5
                        // becomes "5" and null becomes "null". deserialize reads each one back as
                        // a string, so the original type is not restored.
                        if (arguments[i] instanceof TextComponent) {
                            array.add(this.serialize(arguments[i], type, context));
                        } else {
                            array.add(new JsonPrimitive(String.valueOf(arguments[i])));
                        }
                    }

                    object.add(ARGUMENTS, array);
                }
            } else {
                throw new IllegalArgumentException("Unsupported text component type: " + component);
            }

            return object;
        }
    }
}
