/*
 * A widget that wraps a TileEntry delegate, created by either constructor, and sends size, enabled
 * state, visibility, drawing and label calls to it. onScroll, onMove and onResize do nothing, so
 * subclasses can override them as hooks. getDelegate returns the same delegate as a TextButton.
 */
package unnamed;

public class Widget {
   private TileEntry delegate;

   public void onScroll(int dragX, int dragY) {
   }

   public int getWidth() {
      return this.delegate.getWidth();
   }

   public Widget(int x, int y, int width, String message) {
      this.delegate = new TileEntry(this, x, y, width, message);
   }

   public int getCount() {
      // Returns the delegate's button id.
      return this.delegate.getButtonId();
   }

   public void onMove(int newX, int newY) {
   }

   /**
    * Decodes from the last character backward, XORing each character with one of two fixed keys in
    * turn: the last character with o, the one before it with i, and so on. Which key a given
    * character gets therefore depends on the length of the string. The output is as long as the
    * input, so an empty input gives an empty string.
    */
   public static String decodeString(String encrypted) {
      int l = 1 << 3 ^ 3;
      int m = encrypted.length();
      char[] buf = new char[m];
      int i = 4 << 4;
      int j = m - 1;

      for (int o = 3 ^ 5; j >= 0; ) {
         buf[j] = (char)(encrypted.charAt(j--) ^ o);
         if (j < 0) {
            break;
         }

         buf[j] = (char)(encrypted.charAt(j--) ^ i);
      }

      return new String(buf);
   }

   public int getIndex() {
      // Returns the delegate's x position.
      return this.delegate.getX();
   }

   public boolean isActive() {
      return this.delegate.isEnabled();
   }

   public Widget(int x, int y, int width, int height, int index, String message) {
      this.delegate = new TileEntry(this, x, y, width, message, height, index);
   }

   public void setSize(int width, int height) {
      // This does not resize the widget: it draws the delegate with the shared DrawContext and
      // passes width and height as arguments to drawButton.
      this.delegate.drawButton(DrawContext.getInstance(), width, height);
   }

   public void setVisible(boolean visible) {
      this.delegate.visible = visible;
   }

   public void drawTexturedRect(int x, int y, int sprite, int width, int height, int pass) {
      this.delegate.drawTexturedRect(x, y, sprite, width, height, pass);
   }

   public void onResize(int width, int height) {
   }

   public int getHeight() {
      return this.delegate.getHeight();
   }

   public int measure(boolean compact) {
      // Returns the delegate's hover state for the given flag.
      return this.delegate.hoverState(compact);
   }

   public TextButton getDelegate() {
      return this.delegate;
   }

   private static final String EMPTY = "";

   public void setText(String text) {
      this.delegate.setLabel(text);
   }
}
