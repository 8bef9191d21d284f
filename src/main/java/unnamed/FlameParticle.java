/*
 * A white billboard particle that is launched upward, falls under gravity and shrinks to nothing
 * over a random lifetime; while young it often spawns a trailing particle at its own position and
 * velocity. The constructor fixes scale and lifetime, tick moves and ages it, and renderBillboard
 * derives the drawn scale from age each frame.
 */
package unnamed;

public final class FlameParticle extends Particle2 {
   private static final String EMPTY = "";
   private float initialScale;


   @Override
   public int getBrightnessForRender(float partialTicks) {
      float progress = ((float)this.age + partialTicks) / (float)this.maxAge;
      if(progress < 0.0F) {
         progress = 0.0F;
      }

      if(progress > 1.0F) {
         float clamped = 1.0F;
      }

      // The low 16 bits are forced to 240, and bits 16 to 23 keep that byte of the super value,
      // whatever the age.
      return 240 | (super.getBrightnessForRender(partialTicks) >> 16 & 255) << 16;
   }

   public FlameParticle(World world, double x, double y, double z) {
      super(world, x, y, z, 0.0D, 0.0D, 0.0D);
      this.motionX *= 0.800000011920929D;
      this.motionY *= 0.800000011920929D;
      this.motionZ *= 0.800000011920929D;
      // Upward speed is replaced outright by a value in [0.05, 0.45).
      this.motionY = (double)(this.random.nextFloat() * 0.4F + 0.05F);
      this.blue = 1.0F;
      this.green = 1.0F;
      this.red = 1.0F;
      this.particleScale *= this.random.nextFloat() * 2.0F + 0.2F;
      this.initialScale = this.particleScale;
      // The divisor lies in [0.2, 1.0), so maxAge runs from 16 up to 80 ticks; a random 0.5 gives
      // 16 / 0.6 = 26.
      this.maxAge = (int)(16.0D / (Math.random() * 0.8D + 0.2D));
      this.canCollide = false;
      this.setTextureIndex(49);
   }

   @Override
   public void tick() {
      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      if(this.age++ >= this.maxAge) {
         this.markDead();
      }

      float progress = (float)this.age / (float)this.maxAge;
      // The chance of a trail is 1 minus progress, e.g. 75% at a quarter of the lifetime.
      if(this.random.nextFloat() > progress) {
         this.world.spawnParticle(Navigator.decodeLookupKey(""), this.posX, this.posY, this.posZ, this.motionX, this.motionY, this.motionZ);
      }

      this.motionY -= 0.03D;
      this.move(this.motionX, this.motionY, this.motionZ);
      this.motionX *= 0.9990000128746033D;
      this.motionY *= 0.9990000128746033D;
      this.motionZ *= 0.9990000128746033D;
      if(this.onGround) {
         this.motionX *= 0.699999988079071D;
         this.motionZ *= 0.699999988079071D;
      }

   }

   @Override
   public float getAlpha(float partialTicks) {
      return 1.0F;
   }

   @Override
   public void renderBillboard(VertexBuilder builder, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
      float progress = ((float)this.age + partialTicks) / (float)this.maxAge;
      // Quadratic falloff: halfway through life the scale is 0.75 of the initial one, and at the
      // end it is 0.
      this.particleScale = this.initialScale * (1.0F - progress * progress);
      super.renderBillboard(builder, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
   }
}
