/*
 * An AI task that moves the entity away from a nearby entity of the given class. shouldExecute
 * picks that entity, asks for a random position away from it, and builds a path there.
 * startExecuting applies the path at the normal speed. While the navigator is not done, updateTask
 * switches to the second speed inside 7 units of the threat. nearestTarget and target are shared
 * between these calls, so updateTask depends on an earlier successful shouldExecute, and resetTask
 * clears the threat.
 */
package unnamed;

import java.util.List;

public final class EntityAiAttack extends AbstractComponent {
	private PointPath target;
	private EntityPathNavigator navigator;
	private Entity nearestTarget;
	private double speed;
	private float range;
	
	/**
	 * Accepts only living entities that the owning entity can see; it reaches that entity through
	 * the static getEntity accessor.
	 */
	public final EntityPredicate targetPredicate = new EntityPredicate() {
		private static final String EMPTY = "";
		
		@Override
		public boolean apply(Entity par1EntityLiving) {
			if(par1EntityLiving.isAlive() && EntityAiAttack.getEntity(EntityAiAttack.this).getSenses().canSee(par1EntityLiving)) {
				return true;
			}else{
				return false;
			}
		}
	};
	/**
	 * Speed used instead of speed while the threat is within 7 units.
	 */
	private double attackReach;
	private static final String EMPTY_STRING = "";
	private PathingEntity entity;
	private Class targetClass;

	@Override
	public void startExecuting() {
		navigator.setPath(target, speed);
	}
	
	@Override
	public void updateTask() {
		// Compares squared distance against 49, so a threat 6 units away (36) selects attackReach
		// and one 8 units away (64) selects speed.
		if(entity.getDistanceSq(nearestTarget) < 7 * 7) {
			entity.getNavigator().setSpeed(attackReach);
		}else{
			entity.getNavigator().setSpeed(speed);
		}
	}

	@Override
	public boolean shouldExecute() {
		if(targetClass == PlayerEntity3.class) {
			// A tamed entity never starts this task against players.
			if(entity instanceof TameableEntity && ((TameableEntity)entity).isTamed()) {
				return false;	
			}
			nearestTarget = entity.world.getClosestPlayerToEntity(entity, range);
			if(nearestTarget == null) {
				return false;
			}
		}else{
			List list;
			// The box grows by range horizontally and 3.0 vertically, and the predicate filters
			// it; the first match is taken, which is not chosen by distance.
			if((list = entity.world.getEntitiesWithinAABB(targetClass, entity.boundingBox.expand(range, 3.0D, range), targetPredicate)).isEmpty()) {
				return false;	
			}
			nearestTarget = (Entity) list.get(0);
		}
		Vec3 vec3d;
		if((vec3d = RandomPosFinder.findRandomTargetAwayFrom(entity, 16, 7, Vec3.of(nearestTarget.posX, nearestTarget.posY, nearestTarget.posZ))) == null) {
			return false;	
		}else if (nearestTarget.getDistanceSq(vec3d.x, vec3d.y, vec3d.z) < nearestTarget.getDistanceSqToEntity(entity)) {
			return false;	
		}else if ((target = navigator.findPathTo(vec3d.x, vec3d.y, vec3d.z)) == null) {
			return false;	
		}else{
			// The path must end exactly at the chosen spot, not just near it.
			return target.isFinalPointAt(vec3d);
		}
	}

	public static PathingEntity getEntity(EntityAiAttack par0EntityAIAvoidEntity) {
		return par0EntityAIAvoidEntity.entity;
	}

	@Override
	public boolean continueExecuting() {
		if(navigator.isDone()) {
			return false;	
		}else{
			return true;
		}
	}

	public EntityAiAttack(PathingEntity par1EntityCreature, Class par2Class, float par3, double par4, double par6) {
		entity = par1EntityCreature;
		targetClass = par2Class;
		range = par3;
		speed = par4;
		attackReach = par6;
		navigator = par1EntityCreature.getNavigator();
		setMutexBits(1);
	}

	@Override
	public void resetTask() {
		nearestTarget = null;
	}

}
