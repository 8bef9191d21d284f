/*
 * A small particle that drifts with the velocity it is given, slows by 2% per tick and grows while
 * stepping through four texture frames until its age counter runs out.
 */
package unnamed;

public final class SmokeParticle3 extends Particle2 {
   private static final String EMPTY = "";

   public SmokeParticle3(World world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
      super(world, x, y, z, 0.0D, 0.0D, 0.0D);
      this.motionX *= 0.30000001192092896D;
      this.motionY = (float)Math.random() * 0.2F + 0.1F;
      this.motionZ *= 0.30000001192092896D;
      this.red = this.green = this.blue = 1.0F;
      this.setTextureIndex(19);
      this.setSize(0.01F, 0.01F);
      // The divisor lies in [0.2, 1.0), so the lifetime is 8..40 ticks.
      this.maxAge = (int)(8.0D / (Math.random() * 0.8D + 0.2D));
      this.gravity = 0.0F;
      this.motionX = velocityX;
      this.motionY = velocityY;
      this.motionZ = velocityZ;
   }

   @Override
   public void tick() {
      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      this.motionY -= (double)this.gravity;
      this.move(this.motionX, this.motionY, this.motionZ);
      this.motionX *= 0.9800000190734863D;
      this.motionY *= 0.9800000190734863D;
      this.motionZ *= 0.9800000190734863D;
      // Example: with maxAge 10, elapsed is 50, the size is 0.05 and the frame is 19 + 50 % 4 =
      // 21.
      int elapsed = 60 - this.maxAge;
      float size = (float)elapsed * 0.001F;
      this.setSize(size, size);
      this.setTextureIndex(19 + elapsed % 4);
      if(this.maxAge-- <= 0) {
         this.setDead();
      }

   }
}
