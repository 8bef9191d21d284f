/*
 * A Module subclass that carries one int, fixed by the constructor and read through getValue.
 */
package unnamed;

public final class IdHolder extends Module {
   private final int value;

   public IdHolder(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }
}
