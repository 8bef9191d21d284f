/*
 * Tinted smoke particle that grows to full size early in its life, steps its texture index down
 * from 7 toward 0 as it ages, and slows under drag each tick.
 */
package unnamed;

public final class SmokeParticle5 extends Particle2
{
  public float brightness;
  private static final String EMPTY_TEXT = "";
  
  public SmokeParticle5(World level, double x, double y, double z, float scale, float red, float green, float blue) {
    super(level, x, y, z, 0.0D, 0.0D, 0.0D);
    this.motionX *= 0.10000000149011612D;
    this.motionY *= 0.10000000149011612D;
    this.motionZ *= 0.10000000149011612D;
    // A red of zero is taken as 1. Each channel is then scaled by its own random 0.8 to 1.0 and by
    // a shared random 0.6 to 1.0.
    if (red == 0.0F) {
      red = 1.0F;
    }
    float val = (float)Math.random() * 0.4F + 0.6F;
    this.red = ((float)(Math.random() * 0.20000000298023224D) + 0.8F) * red * val;
    this.green = ((float)(Math.random() * 0.20000000298023224D) + 0.8F) * green * val;
    this.blue = ((float)(Math.random() * 0.20000000298023224D) + 0.8F) * blue * val;
    this.particleScale *= 0.75F;
    this.particleScale *= scale;
    this.brightness = this.particleScale;
    // Lifetime is 8 divided by a random 0.2 to 1.0, giving 8 to 40 ticks, then scaled by size. For
    // example, size 0.5 with a draw of 0.5 gives 8/0.6 = 13, then 6.
    this.maxAge = (int)(8.0D / (Math.random() * 0.8D + 0.2D));
    this.maxAge = (int)(this.maxAge * scale);
    this.noClip = false;
  }
  
  public SmokeParticle5(World level, double x, double y, double z, float red, float green, float blue) {
    this(level, x, y, z, 1.0F, red, green, blue);
  }
  
  @Override
  public void renderBillboard(VertexBuilder renderer, float partialTicks, float dirX, float dirY, float dirZ, float dirXY, float dirYZ) {
    // Reaches full size after 1/32 of the lifetime; with maxAge 32 the particle is full-sized from
    // age 1.
    float progress = (this.age + partialTicks) / this.maxAge * 32.0F;
    if (progress < 0.0F) {
      progress = 0.0F;
    }
    if (progress > 1.0F) {
      progress = 1.0F;
    }
    this.particleScale = this.brightness * progress;
    super.renderBillboard(renderer, partialTicks, dirX, dirY, dirZ, dirXY, dirYZ);
  }
  
  @Override
public void tick() {
    this.prevPosX = this.posX;
    this.prevPosY = this.posY;
    this.prevPosZ = this.posZ;
    if (this.age++ >= this.maxAge) {
      this.remove();
    }
    // With maxAge 16, age 8 gives index 7 - 4 = 3.
    this.setTextureIndex(7 - this.age * 8 / this.maxAge);
    this.move(this.motionX, this.motionY, this.motionZ);
    // When there was no vertical movement this tick, horizontal speed gets a 10% boost before the
    // shared 0.96 drag.
    if (this.posY == this.prevPosY) {
      this.motionX *= 1.1D;
      this.motionZ *= 1.1D;
    } 
    this.motionX *= 0.9599999785423279D;
    this.motionY *= 0.9599999785423279D;
    this.motionZ *= 0.9599999785423279D;
    if (this.isCollided) {
      this.motionX *= 0.699999988079071D;
      this.motionZ *= 0.699999988079071D;
    } 
  }
}
