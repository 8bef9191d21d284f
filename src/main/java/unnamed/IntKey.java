package unnamed;

public final class IntKey implements Packet {
   private int value;

   @Override
   public int hashCode() {
      return this.value;
   }

   public IntKey(int value) {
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
