/*
 * A short-lived particle that drifts down under slight gravity, slows by a fixed drag each tick,
 * and in the second half of its life fades and eases toward a target colour. It can blink, and it
 * can leave a trail of copies. A trailing particle spawns new instances at its position with the
 * same colour, target colour and flicker setting, and hands them to the shared particle manager.
 */
package unnamed;

public final class ColoredParticle extends Particle2 {
	private boolean flicker;
	private float red2;
	private float green2;
	private float blue2;
	private boolean trail;
	private boolean hasColor;
	private int brightness = 0xa0;

	public final void setFlicker(final boolean flicker) {
		this.flicker = flicker;
	}

	@Override
	public final BoundingBox getBoundingBox() {
		return null;
	}

	@Override
	public final float getAlpha(final float partialTick) {
		return 1.0f;
	}

	@Override
	public final void renderBillboard(final VertexBuilder renderer,
			final float partialTick, final float dx, final float dy,
			final float dz, final float xOffset, final float zOffset) {
		// With flicker on, the particle is drawn through the first third of its life, then only
		// when (age + maxAge) / 3 is even, so it shows and hides in runs of three ticks; e.g.
		// maxAge 48 at age 20 gives 68 / 3 = 22, drawn.
		if (!flicker || age < maxAge / 3 || (age + maxAge) / 3 % 2 == 0) {
			super.renderBillboard(renderer, partialTick, dx, dy, dz, xOffset,
					zOffset);
		}
	}

	@Override
	public final int getBrightnessForRender(final float partialTicks) {
		// Packs level 15 into both fields, bits 20 up and bits 4 up (0xF000F0), so the light value
		// never depends on surroundings.
		return 15 << 20 | 15 << 4;
	}

	public final void setColor(final int color) {
		// Splits 0xRRGGBB into channels scaled to 0..1 and stores them only as the fade target
		// used in tick; e.g. 0xFF8000 gives 1.0, about 0.502 and 0.0.
		red2 = (color & 0xFF0000) >> 16;
		green2 = (color & 0xFF00) >> 8;
		blue2 = (color & 0xFF) >> 0;

		red2 /= 255.0F;
		green2 /= 255.0F;
		blue2 /= 255.0F;

		hasColor = true;
	}

	/**
	 * Converts the same way as setColor(int) but applies the channels through the three-float
	 * setColor instead of the fade target.
	 */
	public final void applyColorRgb(final int color) {
		float r = (color & 0xFF0000) >> 16;
		float g = (color & 0xFF00) >> 8;
		float b = (color & 0xFF) >> 0;

		r /= 255.0F;
		g /= 255.0F;
		b /= 255.0F;
		setColor(r * 1.0F, g * 1.0F, b * 1.0F);
	}

	@Override
	public final void tick() {
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;

		// The post-increment compares the old age, so death is flagged when age moves past maxAge,
		// and the rest of this tick still runs.
		if (age++ >= maxAge) {
			setDead();
		}

		if (age > maxAge / 2) {
			// Alpha falls linearly from 1 at half life; with maxAge 48, age 36 gives 1 - 12 / 48 =
			// 0.75, reaching 0.5 at maxAge.
			setAlpha(1.0F - ((float) age - (float) (maxAge / 2)) / (float) maxAge);

			if (hasColor) {
				// Each tick closes 20% of the remaining gap to the target colour.
				red += (red2 - red) * 0.2F;
				green += (green2 - green) * 0.2F;
				blue += (blue2 - blue) * 0.2F;
			}
		}

		// Texture index steps from brightness + 7 down toward brightness; e.g. maxAge 48 at age 24
		// gives 7 - 4 = 3.
		setTextureIndex(brightness + (7 - age * 8 / maxAge));

		motionY -= 0.004D;
		move(motionX, motionY, motionZ);
		motionX *= 0.9100000262260437D;
		motionY *= 0.9100000262260437D;
		motionZ *= 0.9100000262260437D;

		if (onGround) {
			motionX *= 0.69999998807907104D;
			motionZ *= 0.69999998807907104D;
		}

		// Copies spawn only in the first half of life and on every other tick.
		if (trail && age < maxAge / 2 && (age + maxAge) % 2 == 0) {
			final ColoredParticle trailFx = new ColoredParticle(world, posX,
					posY, posZ, 0.0D, 0.0D, 0.0D, particleManager);
			trailFx.setColor(red, green, blue);
			// Starting the copy at half its maxAge makes it fade and shift colour from its first
			// tick.
			trailFx.age = trailFx.maxAge / 2;
			if (hasColor) {
				trailFx.hasColor = true;
				trailFx.red2 = red2;
				trailFx.green2 = green2;
				trailFx.blue2 = blue2;
			}

			trailFx.flicker = flicker;
			particleManager.addParticle(trailFx);
		}
	}

	public final boolean isAdditive() {
		return false;
	}

	private final ParticleManager particleManager;

	public ColoredParticle(final World world, final double x,
			final double y, final double z, final double vX,
			final double vY, final double vZ,
			final ParticleManager manager) {
		super(world, x, y, z);
		motionX = vX;
		motionY = vY;
		motionZ = vZ;

		particleManager = manager;
		particleScale *= 0.75F;
		// Lifespan is 48 to 59 ticks.
		maxAge = 48 + random.nextInt(12);
		canCollide = false;
	}

	public final void setTrail(final boolean trail) {
		this.trail = trail;
	}
}
