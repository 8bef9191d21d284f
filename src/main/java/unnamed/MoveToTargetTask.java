/*
 * Steers a PathingEntity toward a Box taken from a pathfinder result. shouldExecute picks the
 * target, and updateTask sends moves to the navigator. shouldContinue runs until the navigator is
 * done, and resetTask stores the target's max X and Z and then clears it. updateTask and resetTask
 * read target, so shouldExecute must have succeeded first.
 */
package unnamed;

public final class MoveToTargetTask extends AbstractComponent {

    private PathingEntity owner;
    private int lastAttempt = -1;
    /**
     * Paired with lastAttempt, this holds the previous target's X and Z, set by resetTask. A value
     * of -1 disables the nearness check in shouldExecute.
     */
    private int lastX = -1;
    private Box target;

    public MoveToTargetTask(final PathingEntity creatureToMove) {
        this.owner = creatureToMove;
        this.setFlags(1);
    }

    @Override
    public void updateTask() {
        this.lastX = -1;
        // 256.0 is a squared distance, so targets beyond 16 units are approached in steps through
        // PathFinder.findPath with ranges 14 and 3. Nearer targets are moved to directly, with X
        // and Z offset by a half.
        if (this.owner.distanceSq(this.target.getMaxX(), this.target.minY, this.target.getMaxZ()) > 256.0) {
            final Vec3 moveTowards;
            if ((moveTowards = PathFinder.findPath(this.owner, 14, 3, Vec3.of(this.target.getMaxX() + 0.5, this.target.getMinY(), this.target.getMaxZ() + 0.5))) != null) {
                this.owner.getNavigator().moveTo(moveTowards.x, moveTowards.y, moveTowards.z, 1.0);
            }
        }
        else {
            this.owner.getNavigator().moveTo(this.target.getMaxX() + 0.5, this.target.getMinY(), this.target.getMaxZ() + 0.5, 1.0);
        }
    }

    @Override
    public boolean shouldContinue() {
        if (this.owner.getNavigator().isDone()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean shouldExecute() {
        final int floor = MathHelper.floor(this.owner.posX);
        final int floor2 = MathHelper.floor(this.owner.posY);
        final int floor3 = MathHelper.floor(this.owner.posZ);
        // Declines in daylight without rain where the biome can rain, and declines in any case
        // when the provider has no sky.
        if ((this.owner.world.isDaytime() && !this.owner.world.isRaining() && this.owner.world.getBiome(floor, floor3).canRain()) || this.owner.world.provider.hasNoSky) {
            return false;
        }
        // Only calls where nextInt(50) returns 0 go on, about one in 50.
        if (this.owner.getRandom().nextInt(50) != 0) {
            return false;
        }
        // Skips when the owner is within 2 units (squared distance 4) of the previous target's X
        // and Z.
        if (this.lastX != -1 && this.owner.distanceSq(this.lastX, this.owner.posY, this.lastAttempt) < 4.0) {
            return false;
        }
        final Path findPath;
        if ((findPath = this.owner.world.pathFinder.findPath(floor, floor2, floor3, 14)) == null) {
            return false;
        }
        if ((this.target = findPath.findLeastSoughtDoor(floor, floor2, floor3)) != null) {
            return true;
        }
        return false;
    }

    @Override
    public void resetTask() {
        this.lastX = this.target.getMaxX();
        this.lastAttempt = this.target.getMaxZ();
        this.target = null;
    }
}
