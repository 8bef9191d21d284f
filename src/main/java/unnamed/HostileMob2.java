/*
 * Server-side behaviour for a hostile mob that now and then equips an ITEM_RB stack, keeps a byte
 * flag in data-watcher slot 21 while it holds it, and passes the stack's registry entries to
 * addEffect when a countdown ends. onLivingUpdate drives this. While the flag is clear, it may
 * pick a stack value and start the countdown. While the flag is set, it counts down and then
 * clears the flag, the held item and the ANGRY_FLAG modifier on MAX_HEALTH. onValueChanged
 * launches an AttractorEntity only while the flag is clear, and a rare entity state 15 makes
 * handleStatusUpdate spawn particles.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class HostileMob2 extends MobEntity implements ValueListener {

	private static final UUID ANGER_ID = UUID.fromString(WorldDecorator.decodeString(""));
	/**
	 * Modifier attached to MAX_HEALTH for each angry spell and taken off again when angerTimer
	 * runs out.
	 */
	private static final PlayerProfile ANGRY_FLAG = (new PlayerProfile(ANGER_ID, StringCodecException.decodeString(""), -0.25D, 0)).setVisible(false);

	/**
	 * Updates left in the current angry spell, loaded from the held stack's max use duration and
	 * decremented only on the server while isAngry is true.
	 */
	private int angerTimer;

	private static final String emptyText = "";

	private static final Item[] lootItems = new Item[]{
		KeywordTokens2.ITEM_X, KeywordTokens2.ITEM_THROW, KeywordTokens2.ITEM_SYNCHRONIZED, KeywordTokens2.ITEM_M, KeywordTokens2.ITEM_Q,
		KeywordTokens2.ITEM_BOOLEAN, KeywordTokens2.ITEM_O, KeywordTokens2.ITEM_O};

	/**
	 * True only for the value 1 in slot 21; entityInit registers that slot and must have run
	 * first.
	 */
	public boolean isAngry() {
		return this.getDataWatcher().getByte(21) == 1;
	}

	@Override
	public boolean isAiEnabled() {
		return true;
	}

	public void setAngry(boolean fireActivated) {
		this.getDataWatcher().setByte(21, (byte)(fireActivated ? 1 : 0));
	}

	@Override
	public String getAmbientSound() {
		return StringCodecException.decodeString("");
	}

	@Override
	public void onLivingUpdate() {
		if (!this.world.isRemote) {
			int i = -1;

			if (this.isAngry()) {
				// The post-decrement tests the old value, so a timer set to 32 counts 32 down to 1
				// and expires on the update that sees 0, which is the 33rd update after it was
				// set.
				if (this.angerTimer-- <= 0) {
					this.setAngry(false);
					// The held stack is captured before slot 0 is cleared, because its registry
					// entries are still needed below.
					ItemStack4 itemstack4 = this.getHeldItem();
					this.setEquipment(0, null);
					if (itemstack4 != null && itemstack4.getItem() == KeywordTokens2.ITEM_RB) {
						List list = KeywordTokens2.registry.getItemsFor(itemstack4);

						// A null list means the registry has nothing for this stack; each entry is
						// copied into a new ItemStack2 before addEffect.
						if (list != null) {
							Iterator iterator = list.iterator();

							while (iterator.hasNext()) {
								ItemStack2 itemstack = (ItemStack2)iterator.next();
								this.addEffect(new ItemStack2(itemstack));
							}
						}
					}

					this.getAttribute(Attributes.MAX_HEALTH).removeEntity(ANGRY_FLAG);
				}
			} else {
				// Each branch draws its own random float, and the first branch whose whole
				// condition holds wins, so a later chance is tried only after the earlier branches
				// fail; i stays -1 if none matches.
				if (this.random.nextFloat() < 0.15F && this.isInsideOfMaterial(BlockSettings.falseMaterial) && !this.hasEffect(Potion.waterBreathing)) {
					i = 8237;
				} else if (this.random.nextFloat() < 0.15F && this.isBurning() && !this.hasEffect(Potion.fireResistance)) {
					i = 16307;
				} else if (this.random.nextFloat() < 0.05F && this.getHealth() < this.getMaxHealth()) {
					i = 16341;
				} else if (this.random.nextFloat() < 0.25F && this.getTarget() != null && !this.hasEffect(Potion.moveSpeed) && this.getTarget().getDistanceSqToEntity(this) > 121.0D) {
					i = 16274;
				} else if (this.random.nextFloat() < 0.25F && this.getTarget() != null && !this.hasEffect(Potion.moveSpeed) && this.getTarget().getDistanceSqToEntity(this) > 121.0D) {
					i = 16274;
				}

				if (i > -1) {
					// The chosen i becomes the third constructor argument of the equipped stack,
					// which the timer and the later registry lookup then read.
					this.setEquipment(0, new ItemStack4(KeywordTokens2.ITEM_RB, 1, i));
					// This must follow setEquipment, since the duration comes from the newly held
					// stack.
					this.angerTimer = this.getHeldItem().getMaxItemUseDuration();
					this.setAngry(true);
					EntityManager attributeinstance = this.getAttribute(Attributes.MAX_HEALTH);
					attributeinstance.removeEntity(ANGRY_FLAG);
					attributeinstance.addEntity(ANGRY_FLAG);
				}
			}

			// Roughly one server update in 1333 sends status 15, which handleStatusUpdate turns
			// into particles.
			if (this.random.nextFloat() < 0.00075F) {
				this.world.setEntityState(this, (byte)15);
			}
		}

		// Runs on both sides, after the server-only anger logic.
		super.onLivingUpdate();
	}

	@Override
	public void applyEntityAttributes() {
		super.applyEntityAttributes();
		this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(26.0D);
		this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(0.25D);
	}

	@Override
	public float applyPotion(DamageSource damageSourceIn, float multiplier) {
		// Starts from the superclass result; damage whose attacker is this mob becomes zero, and
		// fire damage keeps 15 percent, e.g. 10.0 becomes 1.5.
		multiplier = super.applyPotion(damageSourceIn, multiplier);

		if (damageSourceIn.getAttacker() == this) {
			multiplier = 0.0F;
		}

		if (damageSourceIn.isFireDamage()) {
			multiplier = (float)((double)multiplier * 0.15D);
		}

		return multiplier;
	}

	@Override
	public void entityInit() {
		super.entityInit();
		// Registers slot 21 with 0, so a new mob starts not angry.
		this.getDataWatcher().addByte(21, (byte)0);
	}

	@Override
	public void dropFewItems(boolean wasRecentlyHit, int lootingModifier) {
		// One to three rounds; each round picks an item uniformly from lootItems (ITEM_O is listed
		// twice, so it is twice as likely) and drops it k times, where k is 0 to 2 plus 0 to
		// lootingModifier, e.g. 0 to 4 with looting 2. A round with k = 0 drops nothing.
		int i = this.random.nextInt(3) + 1;

		for (int j = 0; j < i; ++j) {
			int k = this.random.nextInt(3);
			Item item = lootItems[this.random.nextInt(lootItems.length)];

			if (lootingModifier > 0) {
				k += this.random.nextInt(lootingModifier + 1);
			}

			for (int l = 0; l < k; ++l) {
				this.dropItem(item, 1);
			}
		}
	}

	@Override
	public String getHurtSound() {
		return WorldDecorator.decodeString("");
	}

	@Override
	public String getDeathSound() {
		return WorldDecorator.decodeString("");
	}

	@Override
	public void onValueChanged(Mob target, float distanceFactor) {
		// No projectile is launched while the flag is set.
		if (!this.isAngry()) {
			AttractorEntity entitysnowball = new AttractorEntity(this.world, this, 32732);
			// Subtracting -20 raises rotationPitch by 20.
			entitysnowball.rotationPitch -= -20.0F;
			// The aim leads the target by one step of its motion on X and Z; Y aims at the
			// target's eye height less 1.1, relative to this mob's posY.
			double d0 = target.posX + target.motionX - this.posX;
			double d1 = target.posY + (double)target.getEyeHeight() - 1.100000023841858D - this.posY;
			double d2 = target.posZ + target.motionZ - this.posZ;
			float f = MathHelper.sqrt(d0 * d0 + d2 * d2);

			// The first matching case sets the tint; if none matches, the projectile keeps the
			// value given to its constructor.
			if (f >= 8.0F && !target.hasEffect(Potion.moveSlowdown)) {
				entitysnowball.setCustomTint(32698);
			} else if (target.getHealth() >= 8.0F && !target.hasEffect(Potion.poison)) {
				entitysnowball.setCustomTint(32660);
			} else if (f <= 3.0F && !target.hasEffect(Potion.weakness) && this.random.nextFloat() < 0.25F) {
				entitysnowball.setCustomTint(32696);
			}

			// Horizontal distance raises the vertical aim, e.g. f = 10 adds 2.0 to d1.
			entitysnowball.drawArc(d0, d1 + (double)(f * 0.2F), d2, 0.75F, 8.0F);
			this.world.spawnEntity(entitysnowball);
		}
	}

	public HostileMob2(World worldIn) {
		super(worldIn);
		this.goalSelector.addGoal(1, new WanderGoal(this));
		this.goalSelector.addGoal(2, new Fader(this, 1.0D, 60, 10.0F));
		this.goalSelector.addGoal(2, new MoveToTargetGoal2(this, 1.0D));
		this.goalSelector.addGoal(3, new TargetNearestTask(this, PlayerEntity3.class, 8.0F));
		this.goalSelector.addGoal(3, new SmokeComponent(this));
		this.targetSelector.addGoal(1, new TargetSeekingTask(this, false));
		this.targetSelector.addGoal(2, new ClosestMatchFinder(this, PlayerEntity3.class, 0, true));
	}

	@Override
	public void handleStatusUpdate(byte status) {
		if (status == 15) {
			// The loop bound is re-evaluated on each pass and draws a new random number every
			// time, so the count is not a single value from 10 to 44 fixed up front.
			for (int i = 0; i < this.random.nextInt(35) + 10; ++i) {
				// Particles scatter with Gaussian offsets of about 0.13 around posX and posZ, and
				// half a unit above the bottom of the bounding box.
				this.world.spawnParticle(StringCodecException.decodeString(""), this.posX + this.random.nextGaussian() * 0.12999999523162842D, this.boundingBox.minY + 0.5D + this.random.nextGaussian() * 0.12999999523162842D, this.posZ + this.random.nextGaussian() * 0.12999999523162842D, 0.0D, 0.0D, 0.0D);
			}
		} else {
			super.handleStatusUpdate(status);
		}
	}
}
