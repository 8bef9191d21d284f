/*
 * Implements a mob goal that activates when the closest player within 10 blocks holds an item
 * equal to targetType, then looks at that player and walks toward them. While running, the
 * navigator's walking flag is switched off and restored on stop, which also imposes a 100-check
 * cooldown. With keepTracking, the goal ends once a nearby target moves away from its recorded
 * spot.
 */
package unnamed;

public final class TrackTargetGoal extends AbstractComponent {

  private PathingEntity mob;
  private PlayerEntity3 target;
  private Item targetType;
  private double maxDistance;
  private boolean wasWalking;
  private boolean finished;
  private boolean trackTarget;
  private double lastX;
  private double lastY;
  private double lastZ;
  private double lastTargetX;
  private double lastTargetZ;
  private int cooldown;

  public TrackTargetGoal(PathingEntity mob, double maxDistance, Item targetType, boolean keepTracking) {
    this.mob = mob;
    this.maxDistance = maxDistance;
    this.targetType = targetType;
    this.trackTarget = keepTracking;
    setMutexBits(3);
  }

  @Override
  public boolean shouldExecute() {
    // Each rejected check during cooldown counts it down by one, so after stop the goal stays idle
    // for 100 checks.
    if (cooldown > 0) {
      cooldown--;
      return false;
    } else {
      target = mob.world.getClosestPlayerToEntity(mob, 10.0D);

      if (target == null) {
        return false;
      } else {
        ItemStack4 items = target.getHeldItem();
        return items == null ? false : items.getItem() == targetType;
      }
    }
  }

  @Override
  public boolean continueExecuting() {
    if (trackTarget) {
      // Within 6 blocks (36 squared) the goal ends if the target has drifted more than 0.1 blocks
      // from the recorded position or its previous x or z jumped more than 5 since the last check;
      // farther away the position is simply re-recorded.
      if (mob.getDistanceSqToEntity(target) < 36.0D) {
        if (target.distanceSq(lastX, lastY, lastZ) > 0.010000000000000002D) {
          return false;
        }
        if (Math.abs((double)target.prevPosX - lastTargetX) > 5D || Math.abs((double)target.prevPosZ - lastTargetZ) > 5D) {
          return false;
        }
      } else {
        lastX = target.posX;
        lastY = target.posY;
        lastZ = target.posZ;
      }
      lastTargetX = (double)target.prevPosX;
      lastTargetZ = (double)target.prevPosZ;
    }
    // Still requires the closest player to hold the matching item.
    return shouldExecute();
  }

  @Override
  public void start() {
    lastX = target.posX;
    lastY = target.posY;
    lastZ = target.posZ;
    // Stays true from start until stop, which is what isFinished reports.
    finished = true;
    wasWalking = mob.getNavigator().isWalking();
    mob.getNavigator().setWalking(false);
  }

  @Override
  public void stop() {
    target = null;
    mob.getNavigator().stop();
    cooldown = 100;
    finished = false;
    mob.getNavigator().setWalking(wasWalking);
  }

  @Override
  public void updateTask() {
    mob.getLookHelper().lookAt(target, 30.0F, mob.getMaxHeadRotation());

    // Stops within 2.5 blocks (6.25 squared) instead of pushing into the target.
    if (mob.getDistanceSqToEntity(target) < (6.25D)) {
      mob.getNavigator().stop();
    } else {
      mob.getNavigator().moveToEntity(target, maxDistance);
    }
  }

  public boolean isFinished() {
    return finished;
  }
}
