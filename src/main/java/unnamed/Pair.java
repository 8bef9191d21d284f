package unnamed;

public final class Pair extends Module {

   public IntPair getFirst() {
      return this.first;
   }

   public BlockVariants getSecond() {
      return this.second;
   }

   private IntPair first;
   private BlockVariants second;

   public Pair(BlockVariants second, IntPair first) {
      this.second = second;
      this.first = first;
   }
}
