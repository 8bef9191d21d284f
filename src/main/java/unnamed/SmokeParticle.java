/*
 * Models a short-lived grey smoke puff. The constructor keeps a tenth of the inherited motion,
 * adds the given velocity, and picks a random grey shade and lifetime, both scaled by the size
 * factor. Each tick it falls slowly, loses speed, slows further on the ground and steps through
 * eight texture frames. When drawn, its size grows from zero to full early in its life.
 */
package unnamed;

public final class SmokeParticle extends Particle2 {
    public float baseScale;
    private static final String unusedText = "";
    
    public SmokeParticle(final World world, final double n, final double n2, final double n3, final double n4, final double n5, final double n6) {
        this(world, n, n2, n3, n4, n5, n6, 1.0f);
    }
    
    public SmokeParticle(final World world, final double n, final double n2, final double n3, final double n4, final double n5, final double n6, final float scale) {
        super(world, n, n2, n3, n4, n5, n6);
        this.motionX *= 0.10000000149011612;
        this.motionY *= 0.10000000149011612;
        this.motionZ *= 0.10000000149011612;
        this.motionX += n4;
        this.motionY += n5;
        this.motionZ += n6;
        // One random brightness between 0.7 and 1.0 is used for all three channels, so the colour
        // stays grey.
        this.blue = (this.green = (this.red = 1.0f - (float)(Math.random() * 0.30000001192092896)));
        this.particleScale *= 0.75f;
        this.particleScale *= scale;
        this.baseScale = this.particleScale;
        // The lifetime is 8 divided by a value in [0.2, 1.0), so 8 to 40 ticks before scaling;
        // e.g. a random draw of 0.3 gives 8 / 0.44 = 18.
        this.maxAge = (int)(8.0 / (Math.random() * 0.8 + 0.2));
        this.maxAge = (int)(this.maxAge * scale);
        this.noClip = false;
    }
    
    @Override
    public void renderBillboard(final VertexBuilder vertexBuilder, final float partialTicks, final float n, final float n2, final float n3, final float n4, final float n5) {
        float f;
        // The factor reaches 1 once age plus partialTicks passes maxAge/32, e.g. after 0.625 ticks
        // for a maxAge of 20. After that the particle stays at full size.
        if ((f = (this.age + partialTicks) / this.maxAge * 32.0f) < 0.0f) {
            f = 0.0f;
        }
        if (f > 1.0f) {
            f = 1.0f;
        }
        this.particleScale = this.baseScale * f;
        super.renderBillboard(vertexBuilder, partialTicks, n, n2, n3, n4, n5);
    }
    
    @Override
    public void tick() {
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        if (this.age++ >= this.maxAge) {
            this.setDead();
        }
        // The frame index counts down from 7 as age nears maxAge.
        this.setTextureIndex(7 - this.age * 8 / this.maxAge);
        this.motionY -= 0.03;
        this.move(this.motionX, this.motionY, this.motionZ);
        this.motionX *= 0.9900000095367432;
        this.motionY *= 0.9900000095367432;
        this.motionZ *= 0.9900000095367432;
        if (this.onGround) {
            this.motionX *= 0.699999988079071;
            this.motionZ *= 0.699999988079071;
        }
    }
}
