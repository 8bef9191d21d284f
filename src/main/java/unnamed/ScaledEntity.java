/*
 * A MobEntity grown six times in size and vertical offset, with high base speed, half a point of
 * base health and a 50-block follow range.
 */
package unnamed;

public final class ScaledEntity extends MobEntity {
   private static final String EMPTY = "";

   @Override
   public void entityInit() {
      super.entityInit();
      this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(100.0D);
      this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(0.5D);
      this.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(50.0D);
   }

   public ScaledEntity(World world) {
      super(world);
      this.yOffset *= 6.0F;
      this.setSize(this.width * 6.0F, this.height * 6.0F);
   }

   @Override
   public float getBlockPathWeight(int x, int y, int z) {
      // Path weight is block brightness minus 0.5, so blocks dimmer than 0.5 score negative.
      return this.world.getBrightness(x, y, z) - 0.5F;
   }
}
