/*
 * Task aimed at the nearest entity of a given class, registered with mutex value 3.
 */
package unnamed;

public final class FollowGoal extends TargetNearestTask {
    private static final String EMPTY_STRING = "";

    public FollowGoal(Mob2 mob, Class target, float speed, float crowding) {
        super(mob, target, speed, crowding);
        setMutex(3);
    }
}
