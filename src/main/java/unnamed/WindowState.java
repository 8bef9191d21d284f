package unnamed;

public final class WindowState {
   private int x;
   private Anchor anchor;
   private PacketContext owner;
   private int y;
   private float width;
   private float height;

   public int getX() {
      return this.x;
   }

   public void setHeight(float height) {
      this.height = height;
   }

   public Anchor getAnchor() {
      return this.anchor;
   }

   public void setWidth(float width) {
      this.width = width;
   }

   public float getWidth() {
      return this.width;
   }

   public WindowState(PacketContext owner, int x, int y) {
      this.anchor = Anchor.DEFAULT;
      this.owner = owner;
      this.x = x;
      this.y = y;
      this.width = owner.getWidth();
      this.height = owner.getHeight();
   }

   public float getHeight() {
      return this.height;
   }

   public void setX(int x) {
      this.x = x;
   }

   public void setY(int y) {
      this.y = y;
   }

   public void setAnchor(Anchor anchor) {
      this.anchor = anchor;
   }

   public void apply() {
      this.owner.applyLayout(this.x, this.y, this.width, this.height, this.anchor);
   }

   public int getY() {
      return this.y;
   }

   public static String decode(String input) {
      int unusedKey = 4 << 4 ^ 5;
      char[] buf = new char[input.length()];
      int key1 = 3 << 3 ^ 4;
      int i = buf.length - 1;
      // walks backwards from the last character, alternating between the two keys
      int index = i; for (int key2 = (2 ^ 5) << 3 ^ 1; index >= 0; index = i) { int pos = i--; buf[pos] = (char)(input.charAt(pos) ^ key2); if (i < 0) { break; } pos = i--; buf[pos] = (char)(input.charAt(pos) ^ key1); }

      return new String(buf);
   }
}
