package unnamed;

public final class NavigateGoal extends TargetGoal {
    public Mob path;

    public PetEntity navigator;

    public NavigateGoal(PetEntity mob) {
        super(mob, false, true);
        this.navigator = mob;
        setMutex(1);
    }

    @Override
    public boolean tryFollowPath() {
        Path pathSource;
        if ((pathSource = navigator.getPath()) == null) {
            return false;
        }
        path = pathSource.findNearestAttacker(navigator);
        if (!this.followPath(path, false)) {
            if (owner.getRandom().nextInt(20) == 0) {
                path = pathSource.findNearestBadReputationPlayer(navigator);
                return this.followPath(path, false);
            }
            return false;
        }
        return true;
    }

    @Override
    public void resetTask() {
        navigator.stopNavigation(path);
        super.resetTask();
    }
}
