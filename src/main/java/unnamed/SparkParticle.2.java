/*
 * Particle that grows from nothing to its base size and drifts with damped motion for 16 ticks.
 * The constructors cut the parent's starting motion to 1%, add 0.1 upward, and set the base size
 * to 0.75 times the given scale (2 by default). tick() moves and damps it, while renderBillboard
 * resizes it each frame from its age.
 */
package unnamed;

public final class SparkParticle extends ParticleEntity {
	public float baseScale;
	private static final String EMPTY_STRING = "";

	@Override
	public void renderBillboard(Tessellator tessellator, float partialTick, float rotX, float rotZ, float rotXZ, float rotYZ, float rotXY) {
		// The size factor reaches 1 once (age+partialTick)/maxAge reaches 1/32. With maxAge 16
		// that happens after half a tick; for example, age 0 with partialTick 0.25 gives 0.5.
		float normalizedAge = ((float) this.age + partialTick) / (float) this.maxAge * 32.0F;
		if (normalizedAge < 0.0F) {
			normalizedAge = 0.0F;
		}

		if (normalizedAge > 1.0F) {
			normalizedAge = 1.0F;
		}

		this.particleScale = this.baseScale * normalizedAge;
		super.renderBillboard(tessellator, partialTick, rotX, rotZ, rotXZ, rotYZ, rotXY);
	}

	@Override
	public void tick() {
		this.prevPosX = this.posX;
		this.prevGroundState = this.groundState;
		this.prevSample = this.sample;
		// The age is compared before it is incremented, so the tick that finds it at maxAge marks
		// the particle dead. The movement below still runs on that tick.
		if (this.age++ >= this.maxAge) {
			this.markDead();
		}

		this.moveWithCollision(this.motionX, this.motionY, this.motionZ);
		if (this.groundState == this.prevGroundState) {
			// Horizontal speed grows by 10% when the move left groundState unchanged. Together
			// with the 0.86 damping below, the net factor is 0.946 per tick.
			this.motionX *= 1.1;
			this.motionZ *= 1.1;
		}

		this.motionX *= 0.86F;
		this.motionY *= 0.86F;
		this.motionZ *= 0.86F;
		if (this.onGround) {
			this.motionX *= 0.7F;
			this.motionZ *= 0.7F;
		}

	}

	public SparkParticle(World world, double x, double y, double z, double mx, double my, double mz) {
		this(world, x, y, z, mx, my, mz, 2.0F);
	}

	public SparkParticle(World world, double x, double y, double z, double mx, double my, double mz, float scale) {
		super(world, x, y, z, 0.0, 0.0, 0.0);
		// The parent is given zero motion, and whatever motion results is cut to 1% and then
		// lifted by 0.1.
		this.motionX *= 0.01F;
		this.motionY *= 0.01F;
		this.motionZ *= 0.01F;
		this.motionY += 0.1;
		this.particleScale *= 0.75F;
		this.particleScale *= scale;
		this.baseScale = this.particleScale;
		this.maxAge = 16;
		this.collides = false;
		this.setTextureIndex(80);
	}
}
