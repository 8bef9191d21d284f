/*
 * Moves a creature in timed strokes while isInWater holds, and lets it fall otherwise. Each
 * onLivingUpdate advances wingAngle by flapSpeed. In the isInWater state, the first half of each
 * 2π cycle resets glideFactor and flapForce to 1, and they decay afterwards. The server sets
 * motion to the drift vector from updateIdleState times glideFactor. Out of that state only
 * gravity acts, and pitch sinks toward −90.
 */
package unnamed;

public final class FlyingMob extends BreathingMob {
	/**
	 * walkPhase, walkSpeedY and walkSpeedZ are the x, y and z of the drift vector set in
	 * updateIdleState.
	 */
	private float walkPhase;
	public float flapAngle;
	public float pitchAngle;
	public float prevFlapAngle;
	private float flapSpeed;
	private float flapForce;
	public float prevYawAngle;
	public float wingAngle;
	private float glideFactor;
	private float walkSpeedZ;
	private float walkSpeedY;
	public float prevPitchAngle;
	public float prevWingAngle;
	public float wingSpeed;
	private static final String EMPTY = "";

	@Override
	public String getLivingSound() {
		return null;
	}

	@Override
	public boolean canSpawnHere() {
		return this.posY > 45.0 && this.posY < 63.0 && super.canSpawnHere();
	}

	@Override
	public void moveWithInput(final float distance, final float damage) {
		moveEntity(motionX, motionY, motionZ);
	}

	@Override
	public boolean isInWater() {
		return this.worldObj.handleMaterialAcceleration(boundingBox.offset(0.0, -0.6000000238418579, 0.0),
				BlockSettings.falseMaterial, this);
	}

	@Override
	public void onLivingUpdate() {
		super.onLivingUpdate();
		this.prevPitchAngle = pitchAngle;
		this.prevFlapAngle = flapAngle;
		this.prevWingAngle = wingAngle;
		// Holds last tick's wingSpeed, not a yaw.
		this.prevYawAngle = this.wingSpeed;
		this.wingAngle += this.flapSpeed;
		// On each wrap there is a 1-in-10 chance of a new flapSpeed, 0.2/(r + 1) for r in [0, 1).
		// That lies in (0.1, 0.2], giving a cycle of about 31 to 63 ticks.
		if (this.wingAngle > 6.2831855f) {
			this.wingAngle -= 6.2831855f;
			if (this.rand.nextInt(10) == 0) {
				this.flapSpeed = 1.0f / (this.rand.nextFloat() + 1.0f) * 0.2f;
			}
		}
		if (isInWater()) {
			// Below π, f runs from 0 to 1. Once f passes 0.75, glide and force reset to 1; before
			// that, force decays by 20% per tick.
			if (this.wingAngle < 3.1415927f) {
				final float f = this.wingAngle / 3.1415927f;
				final float f2 = f;
				this.wingSpeed = MathHelper.sinLookup(f * f * 3.1415927f) * 3.1415927f * 0.25f;
				if (f2 > 0.75) {
					this.glideFactor = 1.0f;
					this.flapForce = 1.0f;
				} else {
					this.flapForce *= 0.8f;
				}
			} else {
				this.wingSpeed = 0.0f;
				this.glideFactor *= 0.9f;
				this.flapForce *= 0.99f;
			}
			if (!this.worldObj.isRemote) {
				motionX = this.walkPhase * this.glideFactor;
				motionY = this.walkSpeedY * this.glideFactor;
				motionZ = this.walkSpeedZ * this.glideFactor;
			}
			final float f3 = MathHelper.sqrt(motionX * motionX + motionZ * motionZ);
			// Yaw and pitch each ease 10% per tick toward the heading of the current motion.
			rotationYaw += (-(float) Math.atan2(motionX, motionZ) * 180.0f / 3.1415927f - rotationYaw) * 0.1f;
			this.bodyYaw = rotationYaw;
			this.flapAngle += 3.1415927f * this.flapForce * 1.5f;
			pitchAngle += (-(float) Math.atan2(f3, motionY) * 180.0f / 3.1415927f - pitchAngle) * 0.1f;
		} else {
			this.wingSpeed = MathHelper.absFloat(MathHelper.sinLookup(this.wingAngle)) * 3.1415927f * 0.25f;
			if (!this.worldObj.isRemote) {
				motionX = 0.0;
				// Each tick applies gravity of 0.08 and then 2% drag.
				motionY += -0.08;
				motionY *= 0.9800000190734863;
				motionZ = 0.0;
			}
			pitchAngle += (-90.0f - pitchAngle) * 0.02;
		}
	}

	@Override
	public float getEyeHeight() {
		return 0.4f;
	}

	@Override
	public String getHurtSound() {
		return null;
	}

	public FlyingMob(final World world) {
		super(world);
		setSize(0.95f, 0.95f);
		this.flapSpeed = 1.0f / (this.rand.nextFloat() + 1.0f) * 0.2f;
	}

	@Override
	public boolean canTriggerWalking() {
		return false;
	}

	@Override
	public void dropFewItems(final boolean wasRecentlyHit, final int lootingLevel) {
		// Drops nextInt(3 + lootingLevel) + 1 feathers, which is 1 to 3 with no looting.
		final int j = this.rand.nextInt(3 + lootingLevel) + 1;
		for (int index = 0; index < j; ++index) {
			final Item item = KeywordTokens2.feather;
			dropItem(new ItemStack4(item, 1, 0), 0.0f);
		}
	}

	@Override
	public void applyEntityAttributes() {
		super.applyEntityAttributes();
		this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(10.0);
	}

	@Override
	public void updateIdleState() {
		// Past 100 idle ticks the drift stops. Otherwise a new direction is picked on a 1-in-50
		// chance, when off the ground, or when the vector is zero: horizontal speed 0.2 at a
		// random angle and vertical speed in [−0.1, 0.1).
		if (++this.idleTime > 100) {
			this.walkSpeedZ = 0.0f;
			this.walkSpeedY = 0.0f;
			this.walkPhase = 0.0f;
		} else {
			if (this.rand.nextInt(50) == 0 || !this.onGround || (this.walkPhase == 0.0f && this.walkSpeedY == 0.0f
					&& this.walkSpeedZ == 0.0f)) {
				final float f;
				this.walkPhase = MathHelper.cosLookup(f = this.rand.nextFloat() * 3.1415927f * 2.0f) * 0.2f;
				this.walkSpeedY = -0.1f + this.rand.nextFloat() * 0.2f;
				this.walkSpeedZ = MathHelper.sinLookup(f) * 0.2f;
			}
		}
		despawnEntity();
	}

	@Override
	public Item getDropItem() {
		return Item.fromId(0);
	}

	@Override
	public String getDeathSound() {
		return null;
	}
}
