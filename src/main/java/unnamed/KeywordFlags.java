/*
 * Holds a text style made of a color, five Boolean flags and a click value and a hover value,
 * where null in any of these means "unset". Each resolving getter returns the instance's own value
 * when it is set and otherwise asks the parent style, and the chain ends at the immutable EMPTY
 * instance, which answers null or false. copy keeps the raw fields and the parent link, while
 * duplicate flattens the resolved values into a standalone instance. The nested JsonAdapter reads
 * and writes only the fields set on the instance itself, through the static get…Of and put…
 * accessors, and never writes the parent.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Objects;

public class KeywordFlags {
   private CacheKey hoverEvent;
   private ChatConstants color;
   private TypedKey clickEvent;
   /**
    * Consulted for every value left null on this instance; equals sees it through the resolving
    * getters, but hashCode, isEmpty and the JSON adapter ignore it.
    */
   private KeywordFlags parentStyle;
   /**
    * Boxed so that null means "inherit". An explicit FALSE stops the lookup here even when the
    * parent has TRUE.
    */
   private Boolean bold;
   private Boolean strikethrough;
   private Boolean italic;
   private Boolean underlined;
   // Immutable fallback used when no parent is set: every flag off, every value unset
   private static final KeywordFlags EMPTY = new KeywordFlags() {
      private static final String emptyText = "";

      // Getters on EMPTY return null or false directly, so a lookup that reaches it stops instead
      // of calling resolveParent again.
      @Override
      public TypedKey getClickEvent() {
         return null;
      }

      @Override
      public boolean isUnderlined() {
         return false;
      }

      // Every setter throws, so the one shared fallback behind all parentless instances cannot
      // change under them.
      @Override
      public KeywordFlags setUnderlined(Boolean value) {
         throw new UnsupportedOperationException();
      }

      // Returning this is enough because the instance has nothing to copy and cannot be altered.
      @Override
      public KeywordFlags duplicate() {
         return this;
      }

      @Override
      public KeywordFlags setParentStyle(KeywordFlags parent) {
         throw new UnsupportedOperationException();
      }

      @Override
      public KeywordFlags copy() {
         return this;
      }

      @Override
      public KeywordFlags setItalic(Boolean value) {
         throw new UnsupportedOperationException();
      }

      // With no color and no flags, the formatting sequence is empty, so a parent chain ending
      // here adds nothing.
      @Override
      public String getFormattingCode() {
         return "";
      }

      @Override
      public String toString() {
         return StringDecoder.decode("");
      }

      @Override
      public ChatConstants getColor() {
         return null;
      }

      @Override
      public boolean isItalic() {
         return false;
      }

      @Override
      public KeywordFlags setHoverEvent(CacheKey key) {
         throw new UnsupportedOperationException();
      }

      @Override
      public KeywordFlags setStrikethrough(Boolean value) {
         throw new UnsupportedOperationException();
      }

      @Override
      public boolean isStrikethrough() {
         return false;
      }

      @Override
      public KeywordFlags setColor(ChatConstants constant) {
         throw new UnsupportedOperationException();
      }

      @Override
      public KeywordFlags setBold(Boolean value) {
         throw new UnsupportedOperationException();
      }

      @Override
      public KeywordFlags setClickEvent(TypedKey key) {
         throw new UnsupportedOperationException();
      }

      @Override
      public CacheKey getHoverEvent() {
         return null;
      }

      @Override
      public boolean isObfuscated() {
         return false;
      }

      @Override
      public KeywordFlags setObfuscated(Boolean value) {
         throw new UnsupportedOperationException();
      }

      @Override
      public boolean isBold() {
         return false;
      }
   };
   private static final String emptyText = "";
   private Boolean obfuscated;

   /**
    * These static accessors read raw fields without any parent fallback, so the adapter serializes
    * only values set locally and a null result means "not set here".
    */
   public static Boolean getItalicOf(KeywordFlags flags) {
      return flags.italic;
   }

   public KeywordFlags setBold(Boolean value) {
      this.bold = value;
      return this;
   }

   public static Boolean getTryOf(KeywordFlags flags) {
      return flags.bold;
   }

   /**
    * Example: a child with no click value whose parent holds key K returns K. With no parent,
    * EMPTY answers null.
    */
   public TypedKey getClickEvent() {
      return this.clickEvent == null ? this.resolveParent().getClickEvent() : this.clickEvent;
   }

   /**
    * The static put… methods write a raw field directly and return nothing. fromJsonObject uses
    * them to fill a fresh instance.
    */
   public static void putHoverEvent(KeywordFlags flags, CacheKey key) {
      flags.hoverEvent = key;
   }

   public static void putDo(KeywordFlags flags, Boolean value) {
      flags.strikethrough = value;
   }

   public KeywordFlags setObfuscated(Boolean value) {
      this.obfuscated = value;
      return this;
   }

   public CacheKey getHoverEvent() {
      return this.hoverEvent == null ? this.resolveParent().getHoverEvent() : this.hoverEvent;
   }

   public static void putClickEvent(KeywordFlags flags, TypedKey key) {
      flags.clickEvent = key;
   }

   /**
    * Unboxes the own value when present. For example, bold null with a parent whose bold is TRUE
    * gives true, and bold FALSE gives false whatever the parent says.
    */
   public boolean isBold() {
      return this.bold == null ? this.resolveParent().isBold() : this.bold;
   }

   public static Boolean getStaticFlagOf(KeywordFlags flags) {
      return flags.obfuscated;
   }

   public KeywordFlags setStrikethrough(Boolean value) {
      this.strikethrough = value;
      return this;
   }

   /**
    * Mixes raw and resolved values: it prints whether a parent exists, the own color and flags
    * (nulls printed as "null"), but the resolved click and hover values.
    */
   @Override
   public String toString() {
      return (new StringBuilder(TextDecoder.decode("")))
         .append(this.parentStyle != null)
         .append(LabelDecoder.decode(""))
         .append(this.color)
         .append(TextDecoder.decode(""))
         .append(this.bold)
         .append(LabelDecoder.decode(""))
         .append(this.italic)
         .append(TextDecoder.decode(""))
         .append(this.underlined)
         .append(LabelDecoder.decode(""))
         .append(this.strikethrough)
         .append(TextDecoder.decode(""))
         .append(this.getClickEvent())
         .append(LabelDecoder.decode(""))
         .append(this.getHoverEvent())
         .append('}')
         .toString();
   }

   /**
    * Shallow copy that keeps the nulls and the same parent reference, so the result still inherits
    * exactly as this instance does. Use duplicate for a flattened snapshot instead.
    */
   public KeywordFlags copy() {
      KeywordFlags result = new KeywordFlags();
      result.bold = this.bold;
      result.italic = this.italic;
      result.obfuscated = this.obfuscated;
      result.underlined = this.underlined;
      result.strikethrough = this.strikethrough;
      result.color = this.color;
      result.clickEvent = this.clickEvent;
      result.hoverEvent = this.hoverEvent;
      result.parentStyle = this.parentStyle;
      return result;
   }

   public ChatConstants getColor() {
      return this.color == null ? this.resolveParent().getColor() : this.color;
   }

   /**
    * When nothing is set locally, the whole code comes from the parent, or is "" without one.
    * Otherwise the resolved color comes first, then one constant for each resolved flag that is
    * true, in a fixed order. Example: a child with only italic TRUE under a parent with color C
    * and bold true yields C, then TRY, then FALSE.
    */
   public String getFormattingCode() {
      if (this.isEmpty()) {
         return this.parentStyle != null ? this.parentStyle.getFormattingCode() : "";
      } else {
         StringBuilder builder = new StringBuilder();
         // getColor resolves through the parent, so an inherited color is included even though
         // this instance set only flags.
         if (this.getColor() != null) {
            builder.append(this.getColor());
         }

         if (this.isBold()) {
            builder.append(ChatConstants.TRY);
         }

         if (this.isItalic()) {
            builder.append(ChatConstants.FALSE);
         }

         if (this.isUnderlined()) {
            builder.append(ChatConstants.GOTO);
         }

         if (this.isStrikethrough()) {
            builder.append(ChatConstants.DO);
         }

         if (this.isObfuscated()) {
            builder.append(ChatConstants.STATIC_FLAG);
         }

         return builder.toString();
      }
   }

   public KeywordFlags setColor(ChatConstants constant) {
      this.color = constant;
      return this;
   }

   public KeywordFlags setClickEvent(TypedKey key) {
      this.clickEvent = key;
      return this;
   }

   public static void putColor(KeywordFlags flags, ChatConstants constant) {
      flags.color = constant;
   }

   // Values not set on this instance are inherited from the parent, or from EMPTY without one
   private KeywordFlags resolveParent() {
      return this.parentStyle == null ? EMPTY : this.parentStyle;
   }

   public boolean isStrikethrough() {
      return this.strikethrough == null ? this.resolveParent().isStrikethrough() : this.strikethrough;
   }

   public static void putItalic(KeywordFlags flags, Boolean value) {
      flags.italic = value;
   }

   public KeywordFlags setHoverEvent(CacheKey key) {
      this.hoverEvent = key;
      return this;
   }

   public static CacheKey getHoverEventOf(KeywordFlags flags) {
      return flags.hoverEvent;
   }

   public static Boolean getDoOf(KeywordFlags flags) {
      return flags.strikethrough;
   }

   /**
    * Folds the eight locally set fields with multiplier 31, each null contributing 0 through
    * Objects.hashCode. The parent reference takes no part in it.
    */
   @Override
   public int hashCode() {
      return 31 * (31 * (31 * (31 * (31 * (31 * (31 * Objects.hashCode(this.color)
               + Objects.hashCode(this.bold))
               + Objects.hashCode(this.italic))
               + Objects.hashCode(this.underlined))
               + Objects.hashCode(this.obfuscated))
               + Objects.hashCode(this.strikethrough))
               + Objects.hashCode(this.clickEvent))
               + Objects.hashCode(this.hoverEvent);
   }

   public static void putGoto(KeywordFlags flags, Boolean value) {
      flags.underlined = value;
   }

   public boolean isObfuscated() {
      return this.obfuscated == null ? this.resolveParent().isObfuscated() : this.obfuscated;
   }

   /**
    * Each setter receives a resolved value, so all six flags in the result become non-null TRUE or
    * FALSE and the parent link is dropped. Later changes to the former parent therefore do not
    * reach the duplicate.
    */
   public KeywordFlags duplicate() {
      KeywordFlags result = new KeywordFlags();
      result.setBold(this.isBold());
      result.setItalic(this.isItalic());
      result.setObfuscated(this.isObfuscated());
      result.setUnderlined(this.isUnderlined());
      result.setStrikethrough(this.isStrikethrough());
      result.setColor(this.getColor());
      result.setClickEvent(this.getClickEvent());
      result.setHoverEvent(this.getHoverEvent());
      return result;
   }

   /**
    * True only when all eight own fields are null. An instance that inherits everything from a
    * parent still counts as empty here.
    */
   public boolean isEmpty() {
      return this.bold == null
            && this.italic == null
            && this.obfuscated == null
            && this.underlined == null
            && this.strikethrough == null
            && this.color == null
            && this.clickEvent == null
            && this.hoverEvent == null
         ? true
         : false;
   }

   public KeywordFlags setUnderlined(Boolean value) {
      this.underlined = value;
      return this;
   }

   public boolean isUnderlined() {
      return this.underlined == null ? this.resolveParent().isUnderlined() : this.underlined;
   }

   public static void putTry(KeywordFlags flags, Boolean value) {
      flags.bold = value;
   }

   public KeywordFlags setItalic(Boolean value) {
      this.italic = value;
      return this;
   }

   public KeywordFlags setParentStyle(KeywordFlags parent) {
      this.parentStyle = parent;
      return this;
   }

   /**
    * Same effect as setParentStyle, returning this for chaining.
    */
   public KeywordFlags setStyle(KeywordFlags parent) {
      return this.setParentStyle(parent);
   }

   /**
    * Compares resolved values rather than raw fields, so an instance with bold inherited from its
    * parent equals one with bold set directly. Colors are compared by reference, and click and
    * hover values with null-safe equals.
    */
   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof KeywordFlags)) {
         return false;
      } else {
         KeywordFlags other = (KeywordFlags)object;
         return this.isBold() != other.isBold()
               || this.getColor() != other.getColor()
               || this.isItalic() != other.isItalic()
               || this.isObfuscated() != other.isObfuscated()
               || this.isStrikethrough() != other.isStrikethrough()
               || this.isUnderlined() != other.isUnderlined()
               || (
                  this.getClickEvent() != null
                     ? !this.getClickEvent().equals(other.getClickEvent())
                     : other.getClickEvent() != null
               )
               || (
                  this.getHoverEvent() != null
                     ? !this.getHoverEvent().equals(other.getHoverEvent())
                     : other.getHoverEvent() != null
               )
            ? false
            : true;
      }
   }

   public static void putStaticFlag(KeywordFlags flags, Boolean value) {
      flags.obfuscated = value;
   }

   public static ChatConstants getColorOf(KeywordFlags flags) {
      return flags.color;
   }

   public boolean isItalic() {
      return this.italic == null ? this.resolveParent().isItalic() : this.italic;
   }

   public static TypedKey getClickEventOf(KeywordFlags flags) {
      return flags.clickEvent;
   }

   public static Boolean getGotoOf(KeywordFlags flags) {
      return flags.underlined;
   }

   /**
    * Gson adapter with raw interface types. serialize casts its argument to KeywordFlags, and
    * deserialize returns a KeywordFlags or null.
    */
   public static final class JsonAdapter implements JsonDeserializer, JsonSerializer {
      private static final String emptyText = "";

      /**
       * Returns null for an instance with no own values, so a style that only inherits produces no
       * JSON object. Each field is written only when it is non-null on this instance.
       */
      public JsonElement toJsonObject(KeywordFlags flags, Type type, JsonSerializationContext context) {
         if (flags.isEmpty()) {
            return null;
         } else {
            JsonObject object = new JsonObject();
            if (KeywordFlags.getTryOf(flags) != null) {
               object.addProperty(KeyDecoder.decode(""), KeywordFlags.getTryOf(flags));
            }

            if (KeywordFlags.getItalicOf(flags) != null) {
               object.addProperty(NameDecoder.decode(""), KeywordFlags.getItalicOf(flags));
            }

            if (KeywordFlags.getGotoOf(flags) != null) {
               object.addProperty(KeyDecoder.decode(""), KeywordFlags.getGotoOf(flags));
            }

            if (KeywordFlags.getStaticFlagOf(flags) != null) {
               object.addProperty(NameDecoder.decode(""), KeywordFlags.getStaticFlagOf(flags));
            }

            if (KeywordFlags.getDoOf(flags) != null) {
               object.addProperty(KeyDecoder.decode(""), KeywordFlags.getDoOf(flags));
            }

            if (KeywordFlags.getColorOf(flags) != null) {
               // The color is delegated to the context, so its JSON form depends on whatever
               // adapter is registered for ChatConstants.
               object.add(NameDecoder.decode(""), context.serialize(KeywordFlags.getColorOf(flags)));
            }

            // Click values are written as a nested object holding the type's name and the key's
            // name.
            if (KeywordFlags.getClickEventOf(flags) != null) {
               JsonObject newObject = new JsonObject();
               newObject.addProperty(KeyDecoder.decode(""), KeywordFlags.getClickEventOf(flags).getType().getName());
               newObject.addProperty(NameDecoder.decode(""), KeywordFlags.getClickEventOf(flags).getName());
               object.add(KeyDecoder.decode(""), newObject);
            }

            // Hover values become a nested object holding the owner's type and the name,
            // serialized through the context.
            if (KeywordFlags.getHoverEventOf(flags) != null) {
               JsonObject constObject = new JsonObject();
               constObject.addProperty(NameDecoder.decode(""), KeywordFlags.getHoverEventOf(flags).getOwner().getType());
               constObject.add(KeyDecoder.decode(""), context.serialize(KeywordFlags.getHoverEventOf(flags).getName()));
               object.add(NameDecoder.decode(""), constObject);
            }

            return object;
         }
      }

      /**
       * Both interface methods only delegate, so the typed methods hold all the logic.
       */
      public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
         return this.fromJsonObject(element, type, context);
      }

      public JsonElement serialize(Object source, Type type, JsonSerializationContext context) {
         return this.toJsonObject((KeywordFlags)source, type, context);
      }

      /**
       * Any non-object element yields null rather than an exception. Otherwise a fresh parentless
       * instance is filled only from the keys present.
       */
      public KeywordFlags fromJsonObject(JsonElement element, Type type, JsonDeserializationContext context) {
         if (element.isJsonObject()) {
            KeywordFlags flags = new KeywordFlags();
            JsonObject root;
            if ((root = element.getAsJsonObject()) == null) {
               return null;
            } else {
               if (root.has(KeyDecoder.decode(""))) {
                  // getAsBoolean throws if the value is not a boolean-compatible primitive, which
                  // aborts the whole parse.
                  KeywordFlags.putTry(flags, root.get(NameDecoder.decode("")).getAsBoolean());
               }

               if (root.has(KeyDecoder.decode(""))) {
                  KeywordFlags.putItalic(flags, root.get(NameDecoder.decode("")).getAsBoolean());
               }

               if (root.has(KeyDecoder.decode(""))) {
                  KeywordFlags.putGoto(flags, root.get(NameDecoder.decode("")).getAsBoolean());
               }

               if (root.has(KeyDecoder.decode(""))) {
                  KeywordFlags.putStaticFlag(flags, root.get(NameDecoder.decode("")).getAsBoolean());
               }

               if (root.has(KeyDecoder.decode(""))) {
                  KeywordFlags.putDo(flags, root.get(NameDecoder.decode("")).getAsBoolean());
               }

               if (root.has(KeyDecoder.decode(""))) {
                  KeywordFlags.putColor(
                     flags, (ChatConstants)context.deserialize(root.get(NameDecoder.decode("")), ChatConstants.class)
                  );
               }

               // The click value is kept only when both the action and the value strings are
               // present, KeyType.byName gives a non-null type and that type reports isAllowed.
               // Any other case leaves the click value unset without an error.
               JsonObject newObject;
               if (root.has(KeyDecoder.decode("")) && (newObject = root.getAsJsonObject(NameDecoder.decode(""))) != null) {
                  JsonPrimitive actionPrimitive = newObject.getAsJsonPrimitive(KeyDecoder.decode(""));
                  KeyType action = actionPrimitive == null
                     ? null
                     : KeyType.byName(actionPrimitive.getAsString());
                  JsonPrimitive valuePrimitive = newObject.getAsJsonPrimitive(NameDecoder.decode(""));
                  String value = valuePrimitive == null ? null : valuePrimitive.getAsString();
                  if (action != null && value != null && action.isAllowed()) {
                     KeywordFlags.putClickEvent(flags, new TypedKey(action, value));
                  }
               }

               // Hover is handled the same way: the action must resolve through
               // CacheKeyAction.byName and pass isAllowed, and the contents must deserialize to a
               // non-null TextComponent, otherwise the hover value is skipped.
               JsonObject constObject;
               if (root.has(KeyDecoder.decode("")) && (constObject = root.getAsJsonObject(NameDecoder.decode(""))) != null) {
                  JsonPrimitive actionPrimitive = constObject.getAsJsonPrimitive(KeyDecoder.decode(""));
                  CacheKeyAction action = actionPrimitive == null
                     ? null
                     : CacheKeyAction.byName(actionPrimitive.getAsString());
                  TextComponent component = (TextComponent)context.deserialize(constObject.get(NameDecoder.decode("")), TextComponent.class);
                  if (action != null && component != null && action.isAllowed()) {
                     KeywordFlags.putHoverEvent(flags, new CacheKey(action, component));
                  }
               }

               // The result has no parent style, so callers that need inheritance must attach one
               // with setParentStyle.
               return flags;
            }
         } else {
            return null;
         }
      }
   }
}
