/*
 * Immutable 3D point whose coordinates are public final fields, also exposed through the
 * Vec3Provider getters.
 */
package unnamed;

public final class Point3d implements Vec3Provider {

   public final double x;
   public final double y;
   public final double z;

   @Override public double getY() {
      return this.y;
   }

   @Override public double getX() {
      return this.x;
   }

   public Point3d(final double x, final double y, final double z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   @Override public double getZ() {
      return this.z;
   }
}
