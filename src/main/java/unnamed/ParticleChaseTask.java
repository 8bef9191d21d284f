/*
 * AI task that pairs the owner with the nearest mob of its class and kind within 8 blocks and
 * moves toward it. After 60 ticks close by, it spawns a child, credits a player, resets both
 * parents' age and cooldown, and emits particles. reset clears the partner and counter between
 * runs.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class ParticleChaseTask extends AbstractComponent {
	private HostileMob3 owner;
	public World world;
	private HostileMob3 target;
	public double speed;
	public int ticks;

	/**
	 * The target is now lost.
	 */
	@Override
	public void reset() {
		this.target = null;
		this.ticks = 0;
	}

	/**
	 * Determines if this task should be executed.
	 */
	@Override
	public boolean shouldExecute() {
		// Goes on only when the owner's isOnCooldown is true; the partner found is kept in target
		// for tick and shouldContinue.
		if (!this.owner.isOnCooldown()) {
			return false;
		} else {
			this.target = this.findNearestTarget();
			return this.target == null ? false : true;
		}
	}

	/**
	 * Determines if the task should continue execution.
	 */
	@Override
	public boolean shouldContinue() {
		// Needs target set by shouldExecute; stops when the partner dies, its isOnCooldown turns
		// false, or 60 ticks pass.
		return this.target.isAlive() && this.target.isOnCooldown() && this.ticks < 60;
	}

	/**
	 * Search for target for owner.
	 */
	private HostileMob3 findNearestTarget() {
		// Searches the owner's box grown by 8 on each axis for entities of the owner's exact
		// runtime class, keeping the closest that isSameKind accepts; returns null if none.
		float radius = 8.0F;
		List<Entity> list = this.world.getEntitiesOfClass(this.owner.getClass(),
				this.owner.boundingBox.expand((double) radius, (double) radius, (double) radius));
		double distance = Double.MAX_VALUE;
		HostileMob3 creeper = null;
		for (Iterator<Entity> iterator = list.iterator(); iterator.hasNext();) {
			HostileMob3 candidate = (HostileMob3) iterator.next();
			if (this.owner.isSameKind(candidate) && this.owner.distanceTo(candidate) < distance) {
				creeper = candidate;
				distance = this.owner.distanceTo(candidate);
			}
		}

		return creeper;
	}

	public ParticleChaseTask(HostileMob3 creeper, double speed) {
		this.owner = creeper;
		this.world = creeper.world;
		this.speed = speed;
		this.setFlags(3);
	}

	/**
	 * Looks at and moves toward the target; after 60 ticks within range, completes the task.
	 */
	@Override
	public void tick() {
		this.owner.getLookControl().lookAt(this.target, 10.0F, (float) this.owner.getMaxLookPitch());
		this.owner.getMoveControl().setMoveTo(this.target, this.speed);
		++this.ticks;
		// Both the tick count and a distance under 9.0 are needed, and nothing happens unless
		// createChild returns non-null.
		if (this.ticks >= 60 && this.owner.distanceTo(this.target) < 9.0D) {
			AgeableMob child;
			if ((child = this.owner.createChild(this.target)) != null) {
				PlayerEntity3 player;
				
				// Stats go to the owner's target player, or else the partner's; with neither, no
				// stat is added.
				if ((player = this.owner.getTarget()) == null && this.target.getTarget() != null) {
					player = this.target.getTarget();
				}
				if (player != null) {
					player.addStat(BreedStats.breedAnimal);
					if (this.owner instanceof PassiveAnimal) {
						player.addStat(BonusStats.breedBonus);
					}
				}
				this.owner.setAge(6000);
				this.target.setAge(6000);
				this.owner.resetCooldown();
				this.target.resetCooldown();
				child.setAge(-24000);
				child.setPositionAndRotation(this.owner.posX, this.owner.posY, this.owner.posZ, 0.0F, 0.0F);
				this.world.spawnEntity(child);
				Random random = this.owner.getRandom();
				// Seven particles are spread over the owner's width on x and z and its height
				// above posY+0.5, each with Gaussian motion of scale 0.02.
				for (int i = 0; i < 7; i++) {
					double motionX = random.nextGaussian() * 0.02D;
					double motionY = random.nextGaussian() * 0.02D;
					double motionZ = random.nextGaussian() * 0.02D;
					this.world.spawnParticle(EffectStrings.unscramble(""),
							this.owner.posX + (double) (random.nextFloat() * this.owner.width * 2.0F) - (double) this.owner.width,
							this.owner.posY + 0.5D + (double) (random.nextFloat() * this.owner.height),
							this.owner.posZ + (double) (random.nextFloat() * this.owner.width * 2.0F) - (double) this.owner.width, motionX, motionY, motionZ);
				}
				if (this.world.getGameRules().getBoolean(GridPos.unscramble(""))) {
					// When the game rule is on, adds a LeveledMob at the owner with a random value
					// from 1 to 7.
					this.world.spawnEntity(new LeveledMob(this.world, this.owner.posX, this.owner.posY, this.owner.posZ,
							random.nextInt(7) + 1));
				}
			}
		}
	}
}
