/*
 * Holds one immutable int, set at construction, as a Module; getValue returns it.
 */
package unnamed;

public final class IntStorage extends Module {
   private final int value;

   public IntStorage(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }
}
