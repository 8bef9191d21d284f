/*
 * Holds a walk speed and a reach value, each read once in the constructor from the owner's
 * abilities and the shared player controller's reach distance. Callers can then read or replace
 * either value with the setters, and the sources are never consulted again.
 */
package unnamed;

public final class MovementAttributes extends Module {
   private float baseSpeed;
   private BlockState owner;
   private float baseRange;

   public void setBaseSpeed(float speed) {
      this.baseSpeed = speed;
   }

   public MovementAttributes(BlockState owner) {
      this.owner = owner;
      this.baseSpeed = this.getOwner().abilities.getWalkSpeed();
      this.baseRange = DrawContext.getInstance().playerController.getReachDistance();
   }

   public float getBaseSpeed() {
      return this.baseSpeed;
   }

   public BlockState getOwner() {
      return this.owner;
   }

   public float getBaseRange() {
      return this.baseRange;
   }

   public void setBaseRange(float range) {
      this.baseRange = range;
   }
}
