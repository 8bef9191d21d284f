/*
 * Models a short-lived visual entity with its own motion, color, size and lifespan. The
 * constructors set position, a random draw scale, spin and lifespan, and the seven-argument one
 * adds a random normalized velocity. tick applies gravity and drag and kills the particle when its
 * age runs out. renderBillboard emits one interpolated, camera-relative textured quad per call.
 */
package unnamed;

public class Particle2 extends Entity {

	/**
	 * Column and row in a 16 by 16 texture grid, used when no sprite is set.
	 */
	public int textureU, textureV;
	public float particleScale;
	public float gravity;

	public float rotationOffset;
	public float rotationSpeed;
	public int maxAge;
	public int age;
	public float red, green, blue;
	public Icon sprite;
	/**
	 * getAlpha returns this value and setAlpha writes it, so it acts as the quad's alpha.
	 */
	public float scale2 = 1f;
	

	public Particle2(World world, double x, double y, double z, double vx, double vy, double vz) {
		this(world, x, y, z);
		// Each axis gets a random jitter in [-0.4, 0.4) added to the given velocity.
		motionX = vx + (float) (Math.random() * 2.0F - 1.0F) * 0.4F;
		motionY = vy + (float) (Math.random() * 2.0F - 1.0F) * 0.4F;
		motionZ = vz + (float) (Math.random() * 2.0F - 1.0F) * 0.4F;
		// f3 lies in [0.15, 0.45), and the vector is rescaled to length f3 * 0.4 before the 0.1
		// upward push, so f3 = 0.25 gives speed 0.1.
		float f3 = (float) (Math.random() + Math.random() + 1.0D) * 0.15F;
		float f4 = MathHelper.sqrt((motionX * motionX + motionY * motionY + motionZ * motionZ));
		motionX = motionX / f4 * f3 * 0.4000000059604645D;
		motionY = motionY / f4 * f3 * 0.4000000059604645D + 0.10000000149011612D;
		motionZ = motionZ / f4 * f3 * 0.4000000059604645D;
	}

	

	/**
	 * Shared by all particles and subtracted in renderBillboard, so it must be set before
	 * rendering.
	 */
	public static double cameraOffsetZ;

	private static final String stringKey = "";
	public static double cameraOffsetY;
	public static double cameraOffsetX;

	public float blue() {
		return blue;
	}

	public float red() {
		return red;
	}

	public float green() {
		return green;
	}

	/**
	 * setTextureIndex accepts only type 0 and setSprite only types 1 and 2, so subclasses choose
	 * the texturing mode by overriding this.
	 */
	public int getRenderType() {
		return 0;
	}

	public void setTextureIndex(final int texIndex) {
		if (this.getRenderType() != 0) {
			throw new RuntimeException(EffectAction.decodeString(""));
		}
		// Index 37 gives column 5, row 2.
		this.textureU = texIndex % 16;
		this.textureV = texIndex / 16;
	}

	public void advanceTextureU() {
		++this.textureU;
	}

	public void setColor(final float g, final float g2, final float g3) {
		this.red = g;
		this.green = g2;
		this.blue = g3;
	}

	// Scales the velocity; the vertical part keeps its 0.1 upward bias
	public Particle2 scaleVelocity(final float scaleFactor) {
		motionX *= scaleFactor;
		motionY = (motionY - 0.10000000149011612D) * scaleFactor + 0.10000000149011612D;
		motionZ *= scaleFactor;
		return this;
	}

	/**
	 * Scales the size of the Particle 'scale'
	 */
	public Particle2 scale(final float scale) {
		// The hitbox is set to 0.2 times the factor each call while particleScale compounds, so
		// two calls with 2 give a 0.4 box but four times the drawn size.
		setSize(0.2F * scale, 0.2F * scale);
		this.particleScale *= scale;
		return this;
	}

	public void setSprite(final Icon icon) {
		if (getRenderType() == 1) {
			this.sprite = icon;
		} else if (getRenderType() == 2) {
			this.sprite = icon;
		} else {
			throw new RuntimeException(ParticleEffect.decodeString(""));
		}
	}

	@Override
	public void tick() {
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;

		// Because of the post-increment, with maxAge 10 the particle is marked dead on the
		// eleventh tick and still moves during that tick.
		if (this.age++ >= this.maxAge) {
			this.setDead();
		}

		// Gravity removes 0.04 per unit of gravity each tick, drag of 0.98 follows the move, and
		// ground contact cuts horizontal speed by a further 30 percent.
		this.motionY -= 0.04D * (double) this.gravity;
		this.moveEntity(this.motionX, this.motionY, this.motionZ);
		this.motionX *= 0.9800000190734863D;
		this.motionY *= 0.9800000190734863D;
		this.motionZ *= 0.9800000190734863D;

		if (this.onGround) {
			this.motionX *= 0.699999988079071D;
			this.motionZ *= 0.699999988079071D;
		}
	}

	public void renderBillboard(final VertexBuilder vb, final float partialTicks, float offX, float offY, float offZ, final float sideX, final float sideZ) {
		float minU = this.textureU / 16.0F;
		// One cell spans 1/16 = 0.0625, and this span is slightly smaller so the quad stays inside
		// its cell.
		float maxU = minU + 0.0624375F;
		float minV = this.textureV / 16.0F;
		float maxV = minV + 0.0624375F;
		final float size = 0.1F * this.particleScale;

		// A sprite replaces the grid coordinates.
		if (this.sprite != null) {
			minU = this.sprite.getMinU();
			maxU = this.sprite.getMaxU();
			minV = this.sprite.getMinV();
			maxV = this.sprite.getMaxV();
		}

		// Interpolates between the saved previous and the current position by partialTicks.
		final float x = (float) (this.prevPosX + (this.posX - this.prevPosX) * partialTicks - cameraOffsetX);
		final float y = (float) (this.prevPosY + (this.posY - this.prevPosY) * partialTicks - cameraOffsetY);
		final float z = (float) (this.prevPosZ + (this.posZ - this.prevPosZ) * partialTicks - cameraOffsetZ);
		vb.setColorRgba(this.red, this.green, this.blue, getAlpha(partialTicks));
		vb.addVertexWithUV(x - offX * size - sideX * size, y - offY * size, z - offZ * size - sideZ * size, maxU, maxV);
		vb.addVertexWithUV(x - offX * size + sideX * size, y + offY * size, z - offZ * size + sideZ * size, maxU, minV);
		vb.addVertexWithUV(x + offX * size + sideX * size, y + offY * size, z + offZ * size + sideZ * size, minU, minV);
		vb.addVertexWithUV(x + offX * size - sideX * size, y - offY * size, z + offZ * size - sideZ * size, minU, maxV);
	}

	public void renderParticle(final VertexBuilder data) {
	}

	public void onDeath() {
	}

	public void setRenderState(final VertexBuilder renderState) {
	}

	public void setScale(final float f) {
		this.scale2 = f;
	}

	public boolean isInRange() {
		return false;
	}

	public Particle2(final World world, final double posX, final double posY, final double posZ) {
		super(world);

		setSize(0.2F, 0.2F);
		// Computed once here; later setSize calls update size but not halfSize.
		halfSize = size / 2.0F;
		setPosition(posX, posY, posZ);

		spawnX = posX;
		spawnY = posY;
		spawnZ = posZ;

		this.red = this.green = this.blue = 1.0F;

		this.rotationOffset = random.nextFloat() * 3.0F;
		this.rotationSpeed = random.nextFloat() * 3.0F;
		this.particleScale = (random.nextFloat() * 0.5F + 0.5F) * 2.0F;

		// Lifespan runs from about 4 ticks (random near 1) to about 40 (random near 0), and
		// particleScale above lies in [1, 2).
		this.maxAge = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
		this.age = 0;
	}

	public boolean isCollidable() {
		return false;
	}

	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(getClass().getSimpleName())).append(EffectAction.decodeString(""))
				.append(posX).append(ParticleEffect.decodeString(""))
				.append(posY).append(EffectAction.decodeString("")).append(posZ)
				.append(ParticleEffect.decodeString("")).append(red).append(EffectAction.decodeString(""))
				.append(green).append(ParticleEffect.decodeString("")).append(blue).append(EffectAction.decodeString(""))
				.append(scale2).append(ParticleEffect.decodeString("")).append(age).toString();
	}

	public boolean canCollide = true;
	public float size;
	public float halfSize;
	public double spawnX, spawnY, spawnZ;

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		this.size = width;
	}

	@Override
	public void move(double dx, double dy, double dz) {
		// Collision is switched off for each move whenever canCollide is false.
		this.noClip = !this.canCollide;
		super.move(dx, dy, dz);
	}

	public int getRenderPass() {
		return 0;
	}

	public float getAlpha(float partialTicks) {
		return scale2;
	}

	public void setAlpha(float alpha) {
		setScale(alpha);
	}

	public Particle2 scaleSize(float factor) {
		return scale(factor);
	}

	public void remove() {
		setDead();
	}

	@Override
	public int getPackedLight(float partialTicks) {
		// Calls getBrightnessForRender, which goes straight to the parent's getPackedLight, so the
		// two overrides never call each other in a loop.
		return getBrightnessForRender(partialTicks);
	}

	@Override
	public int getBrightnessForRender(float partialTicks) {
		return super.getPackedLight(partialTicks);
	}

	/**
	 * No particle state is saved, so these data and NBT hooks stay empty.
	 */
	@Override
	protected void entityInit() {
	}

	@Override
	protected void readEntityFromNBT(CompoundTag tag) {
	}

	@Override
	protected void writeEntityToNBT(CompoundTag tag) {
	}
}
