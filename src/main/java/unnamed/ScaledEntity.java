package unnamed;

public final class ScaledEntity extends MobEntity {
   private static final String EMPTY = "";

   @Override
   public void entityInit() {
      super.entityInit();
      this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(100.0D);
      this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(0.5D);
      this.getAttributeInstance(Attributes.MAX_RANGE).setBaseValue(50.0D);
   }

   public ScaledEntity(World world) {
      super(world);
      this.scale *= 6.0F;
      this.setSize(this.width * 6.0F, this.height * 6.0F);
   }

   @Override
   public float getScore(int x, int y, int z) {
      return this.world.getScore(x, y, z) - 0.5F;
   }
}
