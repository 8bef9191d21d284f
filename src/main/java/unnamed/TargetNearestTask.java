/*
 * A goal that makes its owner turn to look at a nearby entity. On each check it starts with the
 * given chance, which defaults to 2%. It then finds the closest player within range, or the
 * nearest entity of the target class in a box padded by range horizontally and 3 vertically. While
 * running, it turns the owner's look toward the target's eyes. It stops when the target dies,
 * leaves range, or a 40 to 79 tick countdown ends.
 */
package unnamed;

public class TargetNearestTask extends AbstractComponent {
	private Mob2 owner;
	public Entity target;
	private float range;
	private int cooldown;
	private float chance;
	private Class targetClass;
	
	@Override
	public void updateTask() {
		this.owner.getLookHelper().moveTo(this.target.posX, this.target.posY + (double)this.target.getEyeHeight(), this.target.posZ, 10.0F, this.owner.getVerticalFaceSpeed());
		--this.cooldown;
	}
	
	@Override
	public boolean canUse() {
		if(this.owner.getRandom().nextFloat() >= this.chance) {
			return false;
		} else {
			if(this.owner.getAttackTarget() != null) {
				this.target = this.owner.getAttackTarget();
			}
			
			if(this.targetClass == PlayerEntity3.class) {
				this.target = this.owner.world.getClosestPlayer(this.owner, (double)this.range);
			} else {
				this.target = this.owner.world.findNearestEntity(this.targetClass, this.owner.boundingBox.expand((double)this.range, 3.0D, (double)this.range), this.owner);
			}
			
			return this.target != null;
		}
	}
	
	@Override
	public void clearTarget() {
		this.target = null;
	}
	
	@Override
	public boolean shouldContinue() {
		if(!this.target.isAlive()) {
			return false;
		} else if(this.owner.getDistanceSqToEntity(this.target) > (double)(this.range * this.range)) {
			return false;
		} else {
			return this.cooldown > 0;
		}
	}
	
	@Override
	public void startExecuting() {
		this.cooldown = 40 + this.owner.getRandom().nextInt(40);
	}
	
	public TargetNearestTask(Mob2 owner, Class targetClass, float range) {
		this.owner = owner;
		this.targetClass = targetClass;
		this.range = range;
		this.chance = 0.02F;
		// Mutex bit 2 keeps this goal from running alongside others that claim the same bit.
		this.setMutex(2);
	}
	
	public TargetNearestTask(Mob2 owner, Class targetClass, float range, float chance) {
		this.owner = owner;
		this.targetClass = targetClass;
		this.range = range;
		this.chance = chance;
		this.setMutex(2);
	}
}
