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
   private CacheKey cacheKey;
   private ChatConstants chatConstant;
   private TypedKey typedKey;
   private KeywordFlags shortFlags;
   private Boolean tryFlag;
   private Boolean doFlag;
   private Boolean falseFlag;
   private Boolean gotoFlag;
   // Immutable fallback used when no parent is set: every flag off, every value unset
   private static final KeywordFlags EMPTY = new KeywordFlags() {
      private static final String emptyText = "";

      @Override
      public TypedKey getClickEvent() {
         return null;
      }

      @Override
      public boolean isUnderlined() {
         return false;
      }

      @Override
      public KeywordFlags setUnderlined(Boolean value) {
         throw new UnsupportedOperationException();
      }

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
   private Boolean extraFlag;

   public static Boolean getFalseOf(KeywordFlags flags) {
      return flags.falseFlag;
   }

   public KeywordFlags setBold(Boolean value) {
      this.tryFlag = value;
      return this;
   }

   public static Boolean getTryOf(KeywordFlags flags) {
      return flags.tryFlag;
   }

   public TypedKey getClickEvent() {
      return this.typedKey == null ? this.resolveParent().getClickEvent() : this.typedKey;
   }

   public static void putConst(KeywordFlags flags, CacheKey key) {
      flags.cacheKey = key;
   }

   public static void putDo(KeywordFlags flags, Boolean value) {
      flags.doFlag = value;
   }

   public KeywordFlags setObfuscated(Boolean value) {
      this.extraFlag = value;
      return this;
   }

   public CacheKey getHoverEvent() {
      return this.cacheKey == null ? this.resolveParent().getHoverEvent() : this.cacheKey;
   }

   public static void putNew(KeywordFlags flags, TypedKey key) {
      flags.typedKey = key;
   }

   public boolean isBold() {
      return this.tryFlag == null ? this.resolveParent().isBold() : this.tryFlag;
   }

   public static Boolean getStaticFlagOf(KeywordFlags flags) {
      return flags.extraFlag;
   }

   public KeywordFlags setStrikethrough(Boolean value) {
      this.doFlag = value;
      return this;
   }

   @Override
   public String toString() {
      return (new StringBuilder(TextDecoder.decode("")))
         .append(this.shortFlags != null)
         .append(LabelDecoder.decode(""))
         .append(this.chatConstant)
         .append(TextDecoder.decode(""))
         .append(this.tryFlag)
         .append(LabelDecoder.decode(""))
         .append(this.falseFlag)
         .append(TextDecoder.decode(""))
         .append(this.gotoFlag)
         .append(LabelDecoder.decode(""))
         .append(this.doFlag)
         .append(TextDecoder.decode(""))
         .append(this.getClickEvent())
         .append(LabelDecoder.decode(""))
         .append(this.getHoverEvent())
         .append('}')
         .toString();
   }

   public KeywordFlags copy() {
      KeywordFlags result = new KeywordFlags();
      result.tryFlag = this.tryFlag;
      result.falseFlag = this.falseFlag;
      result.extraFlag = this.extraFlag;
      result.gotoFlag = this.gotoFlag;
      result.doFlag = this.doFlag;
      result.chatConstant = this.chatConstant;
      result.typedKey = this.typedKey;
      result.cacheKey = this.cacheKey;
      result.shortFlags = this.shortFlags;
      return result;
   }

   public ChatConstants getColor() {
      return this.chatConstant == null ? this.resolveParent().getColor() : this.chatConstant;
   }

   public String getFormattingCode() {
      if (this.isEmpty()) {
         return this.shortFlags != null ? this.shortFlags.getFormattingCode() : "";
      } else {
         StringBuilder builder = new StringBuilder();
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
      this.chatConstant = constant;
      return this;
   }

   public KeywordFlags setClickEvent(TypedKey key) {
      this.typedKey = key;
      return this;
   }

   public static void putThis(KeywordFlags flags, ChatConstants constant) {
      flags.chatConstant = constant;
   }

   // Values not set on this instance are inherited from the parent, or from EMPTY without one
   private KeywordFlags resolveParent() {
      return this.shortFlags == null ? EMPTY : this.shortFlags;
   }

   public boolean isStrikethrough() {
      return this.doFlag == null ? this.resolveParent().isStrikethrough() : this.doFlag;
   }

   public static void putFalse(KeywordFlags flags, Boolean value) {
      flags.falseFlag = value;
   }

   public KeywordFlags setHoverEvent(CacheKey key) {
      this.cacheKey = key;
      return this;
   }

   public static CacheKey getConstOf(KeywordFlags flags) {
      return flags.cacheKey;
   }

   public static Boolean getDoOf(KeywordFlags flags) {
      return flags.doFlag;
   }

   @Override
   public int hashCode() {
      return 31 * (31 * (31 * (31 * (31 * (31 * (31 * Objects.hashCode(this.chatConstant)
               + Objects.hashCode(this.tryFlag))
               + Objects.hashCode(this.falseFlag))
               + Objects.hashCode(this.gotoFlag))
               + Objects.hashCode(this.extraFlag))
               + Objects.hashCode(this.doFlag))
               + Objects.hashCode(this.typedKey))
               + Objects.hashCode(this.cacheKey);
   }

   public static void putGoto(KeywordFlags flags, Boolean value) {
      flags.gotoFlag = value;
   }

   public boolean isObfuscated() {
      return this.extraFlag == null ? this.resolveParent().isObfuscated() : this.extraFlag;
   }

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

   public boolean isEmpty() {
      return this.tryFlag == null
            && this.falseFlag == null
            && this.extraFlag == null
            && this.gotoFlag == null
            && this.doFlag == null
            && this.chatConstant == null
            && this.typedKey == null
            && this.cacheKey == null
         ? true
         : false;
   }

   public KeywordFlags setUnderlined(Boolean value) {
      this.gotoFlag = value;
      return this;
   }

   public boolean isUnderlined() {
      return this.gotoFlag == null ? this.resolveParent().isUnderlined() : this.gotoFlag;
   }

   public static void putTry(KeywordFlags flags, Boolean value) {
      flags.tryFlag = value;
   }

   public KeywordFlags setItalic(Boolean value) {
      this.falseFlag = value;
      return this;
   }

   public KeywordFlags setParentStyle(KeywordFlags parent) {
      this.shortFlags = parent;
      return this;
   }

   public KeywordFlags setStyle(KeywordFlags parent) {
      return this.setParentStyle(parent);
   }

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
      flags.extraFlag = value;
   }

   public static ChatConstants getThisOf(KeywordFlags flags) {
      return flags.chatConstant;
   }

   public boolean isItalic() {
      return this.falseFlag == null ? this.resolveParent().isItalic() : this.falseFlag;
   }

   public static TypedKey getNewOf(KeywordFlags flags) {
      return flags.typedKey;
   }

   public static Boolean getGotoOf(KeywordFlags flags) {
      return flags.gotoFlag;
   }

   public static final class JsonAdapter implements JsonDeserializer, JsonSerializer {
      private static final String emptyText = "";

      public JsonElement toJsonObject(KeywordFlags flags, Type type, JsonSerializationContext context) {
         if (flags.isEmpty()) {
            return null;
         } else {
            JsonObject object = new JsonObject();
            if (KeywordFlags.getTryOf(flags) != null) {
               object.addProperty(KeyDecoder.decode(""), KeywordFlags.getTryOf(flags));
            }

            if (KeywordFlags.getFalseOf(flags) != null) {
               object.addProperty(NameDecoder.decode(""), KeywordFlags.getFalseOf(flags));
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

            if (KeywordFlags.getThisOf(flags) != null) {
               object.add(NameDecoder.decode(""), context.serialize(KeywordFlags.getThisOf(flags)));
            }

            if (KeywordFlags.getNewOf(flags) != null) {
               JsonObject newObject = new JsonObject();
               newObject.addProperty(KeyDecoder.decode(""), KeywordFlags.getNewOf(flags).getType().getName());
               newObject.addProperty(NameDecoder.decode(""), KeywordFlags.getNewOf(flags).getName());
               object.add(KeyDecoder.decode(""), newObject);
            }

            if (KeywordFlags.getConstOf(flags) != null) {
               JsonObject constObject = new JsonObject();
               constObject.addProperty(NameDecoder.decode(""), KeywordFlags.getConstOf(flags).getOwner().getType());
               constObject.add(KeyDecoder.decode(""), context.serialize(KeywordFlags.getConstOf(flags).getName()));
               object.add(NameDecoder.decode(""), constObject);
            }

            return object;
         }
      }

      public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
         return this.fromJsonObject(element, type, context);
      }

      public JsonElement serialize(Object source, Type type, JsonSerializationContext context) {
         return this.toJsonObject((KeywordFlags)source, type, context);
      }

      public KeywordFlags fromJsonObject(JsonElement element, Type type, JsonDeserializationContext context) {
         if (element.isJsonObject()) {
            KeywordFlags flags = new KeywordFlags();
            JsonObject root;
            if ((root = element.getAsJsonObject()) == null) {
               return null;
            } else {
               if (root.has(KeyDecoder.decode(""))) {
                  KeywordFlags.putTry(flags, root.get(NameDecoder.decode("")).getAsBoolean());
               }

               if (root.has(KeyDecoder.decode(""))) {
                  KeywordFlags.putFalse(flags, root.get(NameDecoder.decode("")).getAsBoolean());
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
                  KeywordFlags.putThis(
                     flags, (ChatConstants)context.deserialize(root.get(NameDecoder.decode("")), ChatConstants.class)
                  );
               }

               JsonObject newObject;
               if (root.has(KeyDecoder.decode("")) && (newObject = root.getAsJsonObject(NameDecoder.decode(""))) != null) {
                  JsonPrimitive actionPrimitive = newObject.getAsJsonPrimitive(KeyDecoder.decode(""));
                  KeyType action = actionPrimitive == null
                     ? null
                     : KeyType.byName(actionPrimitive.getAsString());
                  JsonPrimitive valuePrimitive = newObject.getAsJsonPrimitive(NameDecoder.decode(""));
                  String value = valuePrimitive == null ? null : valuePrimitive.getAsString();
                  if (action != null && value != null && action.isAllowed()) {
                     KeywordFlags.putNew(flags, new TypedKey(action, value));
                  }
               }

               JsonObject constObject;
               if (root.has(KeyDecoder.decode("")) && (constObject = root.getAsJsonObject(NameDecoder.decode(""))) != null) {
                  JsonPrimitive actionPrimitive = constObject.getAsJsonPrimitive(KeyDecoder.decode(""));
                  CacheKeyAction action = actionPrimitive == null
                     ? null
                     : CacheKeyAction.byName(actionPrimitive.getAsString());
                  TextComponent component = (TextComponent)context.deserialize(constObject.get(NameDecoder.decode("")), TextComponent.class);
                  if (action != null && component != null && action.isAllowed()) {
                     KeywordFlags.putConst(flags, new CacheKey(action, component));
                  }
               }

               return flags;
            }
         } else {
            return null;
         }
      }
   }
}
