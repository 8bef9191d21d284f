/*
 * A STANDARD token whose length grows by 20 per item after a first item of 10. Its width adds 50
 * to the base class's length, not to this override.
 */
package unnamed;

public final class RowLayout extends Token {
   private static final String EMPTY = "";

   @Override
   public int getWidth(int count) {
      return super.computeLength(count) + 50;
   }

   @Override
   public int computeLength(int count) {
      // count 1 gives 10 and count 3 gives 10 + 40 = 50. count 0 gives -10, because nothing clamps
      // the result.
      return 10 + 20 * (count - 1);
   }

   @Override
   public int getSize() {
      return 2;
   }

   public RowLayout(int id, int value) {
      super(id, value, TokenKind.STANDARD);
      this.withName(NameDecoder.decode(""));
   }
}
