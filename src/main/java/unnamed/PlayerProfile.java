/*
 * Holds a profile's UUID, name, weight and tier, with visible as its only mutable field; equality
 * and hashing go by the UUID alone. The constructor rejects an empty name and a tier outside 0..2.
 * Several accessors are aliases: getAmount returns the weight, getOperation and getType return the
 * tier, and setSaved calls setVisible. A static helper XOR-decodes strings.
 */
package unnamed;

import java.util.UUID;

import org.apache.commons.lang3.Validate;

public final class PlayerProfile {
   private static final String EMPTY_LABEL = "";
   private final UUID uuid;
   private final String name;
   private final double weight;
   private final int tier;
   private boolean visible = true;

   public PlayerProfile(String name, double weight, int tier) {
      // Uses a fresh random UUID, so two profiles built this way are unequal even when every other
      // field matches.
      this(UUID.randomUUID(), name, weight, tier);
   }

   public String getName() {
      return this.name;
   }

   @Override
   public String toString() {
      return ReplacementUtil.decodeString("") + this.weight + FontRenderer.decodeString("") + this.tier + ReplacementUtil.decodeString("") + this.name + '\'' + FontRenderer.decodeString("") + this.uuid + ReplacementUtil.decodeString("") + this.visible + '}';
   }

   public double getWeight() {
      return this.weight;
   }

   public UUID getUuid() {
      return this.uuid;
   }

   @Override
   public int hashCode() {
      // Hashes only the UUID to stay consistent with equals; a null UUID hashes to 0.
      return this.uuid != null ? this.uuid.hashCode() : 0;
   }

   public int getTier() {
      return this.tier;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         PlayerProfile other = (PlayerProfile)o;
         // Two profiles whose UUIDs are both null compare equal.
         if (this.uuid != null) {
            if (!this.uuid.equals(other.uuid)) {
               return false;
            }
         } else if (other.uuid != null) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   // XORs the characters from the end with two alternating keys
   public static String decodeString(String encoded) {
      int spare = 5 << 3;
      int length = encoded.length();
      char[] chars = new char[length];
      // The keys work out to 117 and 57. The last character uses 57, the one before it 117, and so
      // on alternately, so which key a character gets depends on its distance from the end. An
      // empty string yields an empty string.
      int secondKey = (2 ^ 5) << 4 ^ 5;
      int index = length - 1;
      int firstKey = (2 ^ 5) << 3 ^ 1;

      while(index >= 0) {
         chars[index] = (char)(encoded.charAt(index) ^ firstKey);
         --index;
         if (index < 0) {
            break;
         }

         chars[index] = (char)(encoded.charAt(index) ^ secondKey);
         --index;
      }

      return new String(chars);
   }

   public PlayerProfile(UUID uuid, String name, double weight, int tier) {
      this.uuid = uuid;
      this.name = name;
      this.weight = weight;
      this.tier = tier;
      // Fields are assigned before validation. Validate.notEmpty throws NullPointerException for a
      // null name and IllegalArgumentException for an empty one, and inclusiveBetween throws
      // IllegalArgumentException for a tier outside 0..2.
      Validate.notEmpty(name, FontRenderer.decodeString(""), new Object[0]);
      Validate.inclusiveBetween(0, 2, tier, ReplacementUtil.decodeString(""), new Object[0]);
   }

   /**
    * Returns this so calls can be chained.
    */
   public PlayerProfile setVisible(boolean visible) {
      this.visible = visible;
      return this;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public double getAmount() {
      return this.weight;
   }

   public int getOperation() {
      return this.tier;
   }

   public int getType() {
      return this.tier;
   }

   public PlayerProfile setSaved(boolean saved) {
      return this.setVisible(saved);
   }
}
