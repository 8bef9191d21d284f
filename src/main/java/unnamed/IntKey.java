/*
 * Wraps an int in a Slick KeyControl and makes equality and hashing depend only on that int, so
 * two keys built from the same value match as map keys or set members.
 */
package unnamed;

import org.newdawn.slick.command.KeyControl;

public final class IntKey extends KeyControl {
   private int value;

   @Override
   public int hashCode() {
      return this.value;
   }

   public IntKey(int value) {
      super(value);
      this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof IntKey) {
         return ((IntKey)other).value == this.value;
      } else {
         return false;
      }
   }
}
