/*
 * Named setting of a SettingType that registers itself with ModuleRegistry2 when built. setValue
 * converts input for boolean settings and checks the input type for the others. The getters cast
 * the stored value, so the caller must use the one that matches the stored type, or a
 * ClassCastException follows.
 */
package unnamed;

public final class SettingValue {
   /**
    * -1 marks the bound as unset; the short constructor sets both bounds to -1.
    */
   private final double base;
   private final double min;
   private Object value;
   private final SettingType type;
   private final String value2;

   public String getName() {
      return this.value2;
   }

   public SettingValue(String name, SettingType type, Object value) {
      this(name, type, value, -1.0D, -1.0D);
   }

   public SettingType getType() {
      return this.type;
   }

   public SettingValue(String name, SettingType type, Object value, double min, double base) {
      this.value2 = name;
      this.type = type;
      this.value = value;
      this.min = min;
      this.base = base;
      // Every construction adds the object to the registry, flagged as ranged when either bound
      // differs from -1.
      ModuleRegistry2.getInstance().addItem(this, min != -1.0D || base != -1.0D);
   }

   // Boolean settings accept strings and numbers; other types must match exactly.
   public void setValue(Object newValue) throws Exception {
      if (this.type == SettingType.BOOLEAN) {
         if (newValue instanceof String) {
            String text = (String)newValue;
            if (text.toLowerCase().trim().startsWith(ScheduledTask.getFPD("")) || text.toLowerCase().trim().startsWith(TextDecoder.decodeString("")) || text.equalsIgnoreCase(ScheduledTask.getFPD(""))) {
               this.value = Boolean.valueOf(true);
            }

            // This check runs after the true check, so a string matching both ends up false, and a
            // string matching neither leaves the value unchanged.
            if (text.toLowerCase().trim().startsWith(TextDecoder.decodeString("")) || text.toLowerCase().trim().startsWith(ScheduledTask.getFPD("")) || text.equalsIgnoreCase("")) {
               this.value = Boolean.valueOf(false);
            }

            return;
         }

         if (newValue instanceof Integer) {
            // Only positive numbers give true: 3 gives true, while 0 and -1 give false.
            this.value = ((Integer)newValue).intValue() > 0;
            return;
         }

         if (newValue instanceof Double) {
            this.value = ((Double)newValue).doubleValue() > 0.0D;
            return;
         }

         if (newValue instanceof Float) {
            this.value = ((Float)newValue).floatValue() > 0.0F;
            return;
         }

         // Any other object goes through toString, so only a case-insensitive "true" gives true; a
         // null argument throws here.
         this.value = Boolean.parseBoolean(newValue.toString());
      } else if (this.type == SettingType.STRING && !(newValue instanceof String)) {
         throw new Exception(TextDecoder.decodeString(""));
      } else if (this.type == SettingType.INTEGER && !(newValue instanceof Integer)) {
         throw new Exception(ScheduledTask.getFPD(""));
      } else if (this.type == SettingType.DOUBLE && !(newValue instanceof Double)) {
         throw new Exception(TextDecoder.decodeString(""));
      } else if (this.type == SettingType.FLOAT && !(newValue instanceof Float)) {
         throw new Exception(ScheduledTask.getFPD(""));
      } else {
         // Reached when the input already has the required class, or for types with no check here,
         // which accept any object.
         this.value = newValue;
      }
   }

   public int getIntValue() {
      // Works for any stored Number; a Boolean or String value throws ClassCastException.
      return ((Number)this.getValue()).intValue();
   }

   public float getFloatValue() {
      return ((Number)this.getValue()).floatValue();
   }

   public Object getValue() {
      return this.value;
   }

   public double getNumberAsDouble() {
      return ((Number)this.getValue()).doubleValue();
   }

   public double getMin() {
      return this.min;
   }

   public boolean getBooleanValue() {
      return ((Boolean)this.getValue()).booleanValue();
   }

   public double getBase() {
      return this.base;
   }

   public double getMax() {
      return this.base;
   }

   public double getCurrentValue() {
      return this.getNumberAsDouble();
   }

   public double getDoubleValue() {
      return ((Number)this.getValue()).doubleValue();
   }

   public String getStringValue() {
      return (String)this.getValue();
   }

   // XORs characters from the end with two alternating keys.
   public static String xorDecode(String string) {
      int unusedKey = 5 << 4 ^ 3;
      int length = string.length();
      char[] chars = new char[length];
      int oddKey = (3 ^ 5) << 4 ^ 1 << 1;
      // Walks from the last index down to 0, XORing with evenKey and then oddKey in turn; for
      // length 3, index 2 uses evenKey, index 1 oddKey and index 0 evenKey.
      int index = length - 1;
      int evenKey = 4 << 4 ^ (3 ^ 5) << 1;
      while (index >= 0) {
         int current = index;
         index -= 1;
         chars[current] = (char) (string.charAt(current) ^ evenKey);
         // Stops after an even-key step when the string has an odd length, so index -1 is never
         // read.
         if (index < 0) {
            break;
         }
         current = index;
         index -= 1;
         chars[current] = (char) (string.charAt(current) ^ oddKey);
      }
      return new String(chars);
   }
}
