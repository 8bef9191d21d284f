/*
 * Stores three final integer coordinates and gives the squared straight-line distance from them to
 * another block position, computed in float.
 */
package unnamed;

// A fixed block position: the centre of a village.
public final class PathPoint {
   public final int x;
   public final int y;
   public final int z;

   public PathPoint(int x, int y, int z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public float distanceSq(int x, int y, int z) {
      float dx = (float) (x - this.x);
      float dy = (float) (y - this.y);
      float dz = (float) (z - this.z);
      return dx * dx + dy * dy + dz * dz;
   }
}
