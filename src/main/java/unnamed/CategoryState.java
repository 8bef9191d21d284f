/*
 * Holds one sound category's settings: a resource location and a streaming flag, both fixed at
 * construction, plus a pitch and a volume that setters can change later. Several accessors return
 * the same field under different names. The class also has a static helper that XOR-decodes a
 * string and a decode method that passes its argument through unchanged.
 */
package unnamed;

public final class CategoryState {
   private final ResourceLocation location;
   private final boolean streaming;
   private double volume;
   private double pitch;
   private final static String EMPTY = "";

   public double getVolume() {
      return this.volume;
   }

   public void setPitch(double pitch) {
      this.pitch = pitch;
   }

   /**
    * Copies all four fields, so later setPitch or setVolume calls on the copy leave the original
    * alone; the location reference itself is shared, not copied.
    */
   public CategoryState(CategoryState other) {
      this.location = other.location;
      this.pitch = other.pitch;
      this.volume = other.volume;
      this.streaming = other.streaming;
   }

   public boolean isFlagged() {
      return this.streaming;
   }

   public CategoryState(ResourceLocation location, double pitch, double volume, boolean streaming) {
      this.location = location;
      this.pitch = pitch;
      this.volume = volume;
      this.streaming = streaming;
   }

   public ResourceLocation getLocation() {
      return this.location;
   }

   public double getPitch() {
      return this.pitch;
   }

   /**
    * Returns the same field as getLocation, just as getPitchMultiplier matches getPitch,
    * getVolumeMultiplier matches getVolume and isFlagged matches isStreaming.
    */
   public ResourceLocation getSoundLocation() {
      return this.location;
   }

   public boolean isStreaming() {
      return this.streaming;
   }

   public double getPitchMultiplier() {
      return this.pitch;
   }

   public double getVolumeMultiplier() {
      return this.volume;
   }

   public void setVolume(double volume) {
      this.volume = volume;
   }
   
   // XOR-decodes the string from its end, alternating between two keys
   public static String decodeString(final String encodedString) {
		final int baseKeyVal = (2 ^ 5) << 4 ^ 3;
		final int strLen = encodedString.length();
		int adjustableKey = strLen - 1;
		final char[] outString = new char[strLen];
		final int secondKeyVal = 5 << 4 ^ (3 ^ 5) << 1;
		final int finalKeyVal = 4 << 4 ^ (2 << 2 ^ 3);
		// Walks from the last index to the first, so the last character always uses finalKeyVal
		// and the keys then alternate; for length 3, indexes 2 and 0 use finalKeyVal and index 1
		// uses secondKeyVal.
		while (adjustableKey >= 0) {
			outString[adjustableKey] = (char) (encodedString
					.charAt(adjustableKey--) ^ finalKeyVal);
			// With an odd length, the final character written is index 0, so this break stops the
			// loop before it would read index -1.
			if (adjustableKey < 0) {
				break;
			}
			outString[adjustableKey] = (char) (encodedString
					.charAt(adjustableKey--) ^ secondKeyVal);
		}
		return new String(outString);
	}

   // Hidden strings are not decoded here.
   public static String decode(String s) {
      return s;
   }
}
