/*
 * A tiny grey particle with random shade and scale that barely moves: its starting velocity is cut
 * to 2%, then loses 1% per tick while it collides with terrain. Lifespan is 20 divided by a random
 * value in [0.2, 1.0), so 20 to 100 ticks.
 */
package unnamed;

public final class FadingParticle3 extends Particle2 {
	public FadingParticle3(final World world, final double x, final double y,
			final double z, double vX, double vY, double vZ) {
		super(world, x, y, z, vX, vY, vZ);
		red = green = blue = random.nextFloat() * 0.1f + 0.2f;
		setTextureIndex(0);
		setSize(0.02F, 0.02F);
		particleScale *= random.nextFloat() * 0.6f + 0.5f;
		motionX *= 0.02f;
		motionY *= 0.02f;
		motionZ *= 0.02f;
		maxAge = (int) (20.0 / (Math.random() * 0.8 + 0.2));
		canCollide = true;
	}

	@Override
	public final void tick() {
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;

		move(motionX, motionY, motionZ);
		motionX *= 0.99D;
		motionY *= 0.99D;
		motionZ *= 0.99D;

		// maxAge itself counts down, so the particle dies on tick maxAge + 1.
		if (maxAge-- <= 0) {
			setDead();
		}
	}
}
