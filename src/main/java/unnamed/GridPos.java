/*
 * Holds an immutable pair of chunk coordinates; unscramble returns its argument unchanged.
 */
package unnamed;

public final class GridPos {
   public final int chunkX;
   public final int chunkZ;

   public GridPos(int chunkX, int chunkZ) {
      this.chunkX = chunkX;
      this.chunkZ = chunkZ;
   }

   // hidden strings are not decoded: the argument is returned unchanged
   public static String unscramble(String s) {
      return s;
   }
}
