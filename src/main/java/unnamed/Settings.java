/*
 * Holds player ability flags and two float values with defaults set on construction, and saves or
 * loads them as entries of one nested compound tag. Sensitivity and volume are loaded only when
 * their entry has a numeric type, and allowEdit only when present, so older data keeps the
 * defaults.
 */
package unnamed;

public final class Settings {
   private float sensitivity;
   private float volume;
   public boolean invulnerable;
   public boolean flying;
   public boolean allowEdit;
   public boolean allowFlying;
   public boolean creativeMode;
   private static final String emptyKey = "";

   public Settings() {
      // Defaults: editing allowed, sensitivity 0.05, volume 0.1, and every other flag false.
      this.allowEdit = true;
      this.sensitivity = 0.05F;
      this.volume = 0.1F;
   }

   public void saveTo(CompoundTag tag) {
      // Values go into a fresh child compound, which is attached to the given tag only after all
      // seven entries are filled.
      CompoundTag settingsTag;
      (settingsTag = new CompoundTag()).putBoolean(AbstractRegistry.decodeString(""), this.invulnerable);
      settingsTag.putBoolean(StringDecoderB.decodeString(""), this.flying);
      settingsTag.putBoolean(AbstractRegistry.decodeString(""), this.allowFlying);
      settingsTag.putBoolean(StringDecoderB.decodeString(""), this.creativeMode);
      settingsTag.putBoolean(AbstractRegistry.decodeString(""), this.allowEdit);
      settingsTag.putFloat(StringDecoderB.decodeString(""), this.sensitivity);
      settingsTag.putFloat(AbstractRegistry.decodeString(""), this.volume);
      tag.put(StringDecoderB.decodeString(""), settingsTag);
   }

   // XOR-decodes the string from its end, alternating between two masks
   public static String decodeString(String encoded) {
      int unusedMask = (2^5)<<4^(2<<2^1);
      int length = encoded.length();
      char[] chars = new char[length];
      int secondMask = 1<<3^4;
      int index = length-1;
      int firstMask = (5<<4)^((3<<2)^1);

      // Walks from the last character toward the first, XORing one character with firstMask, the
      // next with secondMask, and so on. For an odd length the first character gets firstMask, and
      // for an even length it gets secondMask.
      while(index >= 0) {
         chars[index] = (char)(encoded.charAt(index)^firstMask);
         --index;
         if(index < 0) {
            break;
         }

         chars[index] = (char)(encoded.charAt(index)^secondMask);
         --index;
      }

      return new String(chars);
   }

   public void setVolume(float volume) {
      this.volume = volume;
   }

   public void setSensitivity(float sensitivity) {
      this.sensitivity = sensitivity;
   }

   public float getVolume() {
      return this.volume;
   }

   public void loadFrom(CompoundTag tag) {
      // Type id 10 means a compound, so nothing is read unless the nested tag exists. Type 99 then
      // matches any numeric type, and type 1 matches a byte.
      if (tag.contains(AbstractRegistry.decodeString(""), 10)) {
         CompoundTag settingsTag;
         this.invulnerable = (settingsTag = tag.getCompound(StringDecoderB.decodeString(""))).getBoolean(AbstractRegistry.decodeString(""));
         this.flying = settingsTag.getBoolean(StringDecoderB.decodeString(""));
         this.allowFlying = settingsTag.getBoolean(AbstractRegistry.decodeString(""));
         this.creativeMode = settingsTag.getBoolean(StringDecoderB.decodeString(""));
         if (settingsTag.contains(AbstractRegistry.decodeString(""), 99)) {
            this.sensitivity = settingsTag.getFloat(StringDecoderB.decodeString(""));
            this.volume = settingsTag.getFloat(AbstractRegistry.decodeString(""));
         }

         if (settingsTag.contains(StringDecoderB.decodeString(""), 1)) {
            this.allowEdit = settingsTag.getBoolean(AbstractRegistry.decodeString(""));
         }
      }

   }

   public float getSensitivity() {
      return this.sensitivity;
   }

   public float getFlySpeed() {
      return this.sensitivity;
   }

   public float getWalkSpeed() {
      return this.volume;
   }
}
