package unnamed;

public class FallingParticle extends Particle2 {
	private static final String EMPTY_TEXT = "";

	public FallingParticle(World world, double x, double y, double z) {
		super(world, x, y, z, 0.0D, 0.0D, 0.0D);

		// Apply initial velocity with some randomness
		this.motionX *= 0.30000001192092896D;
		this.motionY = (float) Math.random() * 0.2F + 0.1F;
		this.motionZ *= 0.30000001192092896D;

		// Set particle color to white
		this.red = 1.0F;
		this.green = 1.0F;
		this.blue = 1.0F;

		// Assign a random texture index from a set of particle textures
		this.setTextureIndex(19 + random.nextInt(4));

		// Set the size of the particle (small)
		this.setSize(0.01F, 0.01F);

		// Set gravity for the falling particle
		this.gravity = 0.06F;

		// Random lifespan of 8 to 40 ticks
		this.maxAge = (int) (8.0D / (Math.random() * 0.8D + 0.2D));
	}

	@Override
	public void tick() {
		// Remember the previous position
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;

		// Apply gravity to simulate falling
		this.motionY -= (double) this.gravity;

		// Update position based on velocity
		this.moveEntity(this.motionX, this.motionY, this.motionZ);

		// Slow down motion over time (e.g., air resistance)
		this.motionX *= 0.9800000190734863D;
		this.motionY *= 0.9800000190734863D;
		this.motionZ *= 0.9800000190734863D;

		// Reduce age and kill particle when it reaches maxAge
		if (this.maxAge-- <= 0) {
			this.setDead();
		}

		// Handle collisions with the ground
		if (this.onGround) {
			if (Math.random() < 0.5D) { // 50% chance to die when hitting the ground
				this.setDead();
			}

			// Slow down motion on contact with the ground
			this.motionX *= 0.699999988079071D;
			this.motionZ *= 0.699999988079071D;
		}

		// Check the block the particle is in
		BlockSettings settings;
		if ((settings = this.world.getBlock(
				MathHelper.floor(this.posX),
				MathHelper.floor(this.posY),
				MathHelper.floor(this.posZ)
		).getWorld()).isSolid() || settings.isReplaceable()) {
			double d = (double) ((float) MathHelper.floor(this.posY) + 1
					- LiquidBlock.getFlowLevelFraction(this.world.getBlockMetadata(
					MathHelper.floor(this.posX),
					MathHelper.floor(this.posY),
					MathHelper.floor(this.posZ)
			)));

			// Kill the particle once it is below that height
			if (this.posY < d) {
				this.setDead();
			}
		}
	}
}
