/*
 * Holds an entity, a name and three coordinates, all fixed in the constructor and exposed only
 * through getters, so an instance never changes.
 */
package unnamed;

public final class RenderEvent3D extends Module {
   private final Entity entity;
   private final String name;
   private final double x;
   private final double y;
   private final double z;

   public RenderEvent3D(Entity entity, String name, double x, double y, double z) {
      this.entity = entity;
      this.name = name;
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public Entity getEntity() {
      return this.entity;
   }

   public String getName() {
      return this.name;
   }

   public double getX() {
      return this.x;
   }

   public double getY() {
      return this.y;
   }

   public double getZ() {
      return this.z;
   }
}
