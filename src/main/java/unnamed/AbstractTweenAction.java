package unnamed;

public abstract class AbstractTweenAction extends DispenseBehavior {
   public float getScaleDuration() {
      return 6.0F;
   }

   public abstract Projectile createArc(World world, Position position);

   public float getScaleFactor() {
      return 1.1F;
   }

   @Override
   public ItemStack4 processSlots(BlockSource source, ItemStack4 stack) {
      World world = source.getWorld();
      Position position = WireBlock.getFlowVector(source);
      Direction direction = WireBlock.getDirectionFromMeta(source.getBlockMetadata());
      Projectile projectile = this.createArc(world, position);
      projectile.drawArc(direction.getOffsetX(), direction.getOffsetY() + 0.1F, direction.getOffsetZ(), this.getScaleFactor(), this.getScaleDuration());
      world.spawnEntity(projectile);
      stack.split(1);
      return stack;
   }

   @Override
   public void sendWindowProperty(BlockSource source) {
      source.getWorld().playEvent(1002, source.getX(), source.getY(), source.getZ(), 0);
   }
}
