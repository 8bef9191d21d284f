/*
 * Launches a projectile from a block that dispenses items. processSlots reads the world, a spawn
 * position and a facing direction from the source. It has the subclass build the projectile
 * through createArc, aims and spawns it, and takes one item off the stack. sendWindowProperty
 * plays world event 1002 at the source block.
 */
package unnamed;

import javax.vecmath.Point3d;

public abstract class AbstractTweenAction extends ItemSpawner {
   public float getScaleDuration() {
      return 6.0F;
   }

   public abstract ArcRenderer createArc(World world, Point3d position);

   public float getScaleFactor() {
      return 1.1F;
   }

   @Override
   public ItemStack4 processSlots(TerrainSampler2 source, ItemStack4 stack) {
      World world = source.getWorld();
      Point3d position = WireBlock.getFlowVector(source);
      Direction direction = WireBlock.getDirectionFromMeta(source.getBlockMetadata());
      ArcRenderer projectile = this.createArc(world, position);
      // The Y component gets an extra 0.1, so a horizontal facing still launches slightly upward.
      // Subclasses can override the factor and duration, which default to 1.1 and 6.
      projectile.drawArc(direction.getOffsetX(), direction.getOffsetY() + 0.1F, direction.getOffsetZ(), this.getScaleFactor(), this.getScaleDuration());
      world.spawnEntity((Entity) projectile);
      stack.split(1);
      return stack;
   }

   @Override
   public void sendWindowProperty(TerrainSampler2 source) {
      source.getWorld().playEvent(1002, source.getBlockX(), source.getBlockY(), source.getBlockZ(), 0);
   }
}
