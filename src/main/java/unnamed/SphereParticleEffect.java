/*
 * A particle that draws nothing itself and, on each tick, emits particles named by label around
 * its owner's body. It removes itself once its tick count reaches lifetime. The constructor stores
 * owner, label and lifetime and then calls tick, so construction already produces the first burst
 * and uses up one of the three ticks.
 */
package unnamed;

public final class SphereParticleEffect extends Particle2 {
   private static final String emptyLabel = "";
   private int ticks;
   private Entity owner;
   private String label;
   private int lifetime;

   @Override
   public void renderBillboard(VertexBuilder tessellator, float partialTicks, float rotX, float rotXZ, float rotZ, float rotYZ, float rotXY) {
   }

   @Override
   public void tick() {
      for(int count = 0; count < 16; ++count) {
         // Each coordinate is uniform in -1 to 1, and only points inside the unit sphere are kept,
         // so on average about half of the 16 candidates emit.
         double dx = (double)(this.random.nextFloat() * 2.0F - 1.0F);
         double dy = (double)(this.random.nextFloat() * 2.0F - 1.0F);
         double dz = (double)(this.random.nextFloat() * 2.0F - 1.0F);
         // keep only points inside the unit sphere
         if(dx * dx + dy * dy + dz * dz <= 1.0D) {
            // Offsets are scaled to a quarter of the owner's width and height around its
            // mid-height point, so an owner 0.6 wide spreads particles up to 0.15 on each
            // horizontal side. The raw offset becomes the velocity, with 0.2 added upward.
            double x = this.owner.posX + dx * (double)this.owner.width / 4.0D;
            double y = this.owner.boundingBox.minY + (double)(this.owner.height / 2.0F) + dy * (double)this.owner.height / 4.0D;
            double z = this.owner.posZ + dz * (double)this.owner.width / 4.0D;
            this.world.spawnParticle(this.label, x, y, z, dx, dy + 0.2D, dz);
         }
      }

      ++this.ticks;
      if(this.ticks >= this.lifetime) {
         this.remove();
      }

   }

   public SphereParticleEffect(World world, Entity entity) {
      this(world, entity, EventBus.xorText(""));
   }

   public SphereParticleEffect(World world, Entity entity, String label) {
      super(world, entity.posX, entity.boundingBox.minY + (double)(entity.height / 2.0F), entity.posZ, entity.motionX, entity.motionY, entity.motionZ);
      this.owner = entity;
      this.lifetime = 3;
      this.label = label;
      // Has to stay after the three assignments above, since tick reads owner, label and lifetime.
      // With lifetime 3, this call leaves ticks at 1, and the second later tick removes the
      // particle.
      this.tick();
   }

   @Override
   public int getRenderPass() {
      return 3;
   }
}
