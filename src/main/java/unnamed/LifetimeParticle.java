/*
 * Particle whose motion is zeroed at spawn and that is removed when the block at its position has
 * any material other than BlockSettings.falseMaterial, or when its age counter runs out.
 */
package unnamed;

public final class LifetimeParticle extends Particle2 {
  private static final String EMPTY = "";

  @Override
  public void tick() {
    this.prevPosX = this.posX;
    this.prevPosY = this.posY;
    this.prevPosZ = this.posZ;
    this.move(this.motionX, this.motionY, this.motionZ);
    if (this.world.getBlockState(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ)).getMaterial() != BlockSettings.falseMaterial) {
      this.remove();
    }

    // Post-decrement tests the value before lowering it, so a maxAge of 26 ends on the 27th tick.
    if (this.maxAge-- <= 0) {
      this.remove();
    }

  }

  public LifetimeParticle(World world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
    super(world, x, y - 0.125D, z, velocityX, velocityY, velocityZ);
    this.red = this.green = 0.4F;
    this.blue = 0.7F;
    this.setTextureIndex(0);
    this.setSize(0.01F, 0.01F);
    this.particleScale *= this.random.nextFloat() * 0.6F + 0.2F;
    this.motionX = velocityX * 0.0D;
    this.motionY = velocityY * 0.0D;
    this.motionZ = velocityZ * 0.0D;
    // The divisor lies in [0.2, 1.0), giving lifetimes from 80 down to 16; a draw of 0.5 gives 16
    // / 0.6 = 26.67, truncated to 26.
    this.maxAge = (int)(16.0D / (Math.random() * 0.8D + 0.2D));
  }
}
