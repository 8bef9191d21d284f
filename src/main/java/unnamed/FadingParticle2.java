/*
 * A short-lived white particle whose velocity is mostly the caller's, damped each tick, and which
 * is removed once its age passes maxAge. Rendering reads the same age fraction three ways:
 * brightness fades from full toward the inherited value, block light climbs toward a cap of 240,
 * and the drawn scale shrinks toward half of its starting size.
 */
package unnamed;

public final class FadingParticle2 extends Particle2 {
   private static final String EMPTY_TEXT = "";

   private float baseBrightness;

   @Override
   public float getBrightness(float ticks) {
      // Fraction of life, clamped to 0..1; age 5 of maxAge 10 with ticks 0.5 gives 0.55.
      float progress = ((float)this.age + ticks) / (float)this.maxAge;
      if (progress < 0.0F) {
         progress = 0.0F;
      }

      if (progress > 1.0F) {
         progress = 1.0F;
      }

      float brightness = super.getBrightness(ticks);
      // Blends from 1.0 at birth to the inherited brightness at the end; with 0.4 inherited and
      // progress 0.55 it returns 0.22 + 0.45 = 0.67.
      return brightness * progress + (1.0F - progress);
   }

   @Override
   public int getPackedLight(float partialTicks) {
      float progress = ((float)this.age + partialTicks) / (float)this.maxAge;
      if (progress < 0.0F) {
         progress = 0.0F;
      }

      if (progress > 1.0F) {
         progress = 1.0F;
      }

      int packed = super.getPackedLight(partialTicks);
      // Block light sits in the low byte and sky light in bits 16 to 23 of the packed value.
      int blockLight = packed & 255;
      int skyLight = packed >> 16 & 255;
      // Adds up to 240 (15 levels of 16) as progress nears 1, then caps the sum.
      blockLight += (int)(progress * 15.0F * 16.0F);
      if (blockLight > 240) {
         blockLight = 240;
      }

      return blockLight | skyLight << 16;
   }

   @Override
   public void tick() {
      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      // Age is compared before it is incremented, so removal is requested on the tick that starts
      // with age equal to maxAge; the move below still runs that tick.
      if (this.age++ >= this.maxAge) {
         this.remove();
      }

      this.move(this.motionX, this.motionY, this.motionZ);
      // Air drag of about 0.96 per tick on every axis, plus 0.7 horizontal friction while on the
      // ground.
      this.motionX *= 0.9599999785423279D;
      this.motionY *= 0.9599999785423279D;
      this.motionZ *= 0.9599999785423279D;
      if (this.onGround) {
         this.motionX *= 0.699999988079071D;
         this.motionZ *= 0.699999988079071D;
      }

   }

   @Override
   public void renderBillboard(VertexBuilder builderIn, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
      float progress = ((float)this.age + partialTicks) / (float)this.maxAge;
      // Progress is not clamped here; at progress 1 the scale is half of the starting scale held
      // in baseBrightness.
      this.particleScale = this.baseBrightness * (1.0F - progress * progress * 0.5F);
      super.renderBillboard(builderIn, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
   }

   public FadingParticle2(World world, double x, double y, double z, double motionXIn, double motionYIn, double motionZIn) {
      super(world, x, y, z, motionXIn, motionYIn, motionZIn);
      // Keeps 1% of the motion set by the base constructor and adds the caller's velocity.
      this.motionX = this.motionX * 0.009999999776482582D + motionXIn;
      this.motionY = this.motionY * 0.009999999776482582D + motionYIn;
      this.motionZ = this.motionZ * 0.009999999776482582D + motionZIn;
      x += (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.05F);
      y += (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.05F);
      z += (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.05F);
      this.baseBrightness = this.particleScale;
      this.red = 1.0F;
      this.green = 1.0F;
      this.blue = 1.0F;
      // Math.random() is in [0, 1), so the divisor is in [0.2, 1.0) and maxAge falls between 12
      // and 44 ticks.
      this.maxAge = (int)(8.0D / (Math.random() * 0.8D + 0.2D)) + 4;
      this.canCollide = true;
      this.setTextureIndex(48);
   }
}
