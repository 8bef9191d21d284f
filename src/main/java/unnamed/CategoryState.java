package unnamed;

public final class CategoryState {
   private final ResourceLocation location;
   private final boolean flagged;
   private double x;
   private double y;
   private final static String EMPTY = "";

   public double getX() {
      return this.x;
   }

   public void setY(double y) {
      this.y = y;
   }

   public CategoryState(CategoryState other) {
      this.location = other.location;
      this.y = other.y;
      this.x = other.x;
      this.flagged = other.flagged;
   }

   public boolean isFlagged() {
      return this.flagged;
   }

   public CategoryState(ResourceLocation location, double y, double x, boolean flagged) {
      this.location = location;
      this.y = y;
      this.x = x;
      this.flagged = flagged;
   }

   public ResourceLocation getLocation() {
      return this.location;
   }

   public double getY() {
      return this.y;
   }

   public ResourceLocation getSoundLocation() {
      return this.location;
   }

   public boolean isStreaming() {
      return this.flagged;
   }

   public double getPitchMultiplier() {
      return this.y;
   }

   public double getVolumeMultiplier() {
      return this.x;
   }

   public void setX(double x) {
      this.x = x;
   }
   
   // XOR-decodes the string from its end, alternating between two keys
   public static String decodeString(final String encodedString) {
		final int baseKeyVal = (2 ^ 5) << 4 ^ 3;
		final int strLen = encodedString.length();
		int adjustableKey = strLen - 1;
		final char[] outString = new char[strLen];
		final int secondKeyVal = 5 << 4 ^ (3 ^ 5) << 1;
		final int finalKeyVal = 4 << 4 ^ (2 << 2 ^ 3);
		while (adjustableKey >= 0) {
			outString[adjustableKey] = (char) (encodedString
					.charAt(adjustableKey--) ^ finalKeyVal);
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
