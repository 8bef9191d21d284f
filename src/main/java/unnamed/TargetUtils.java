/*
 * isNotAttackable is true for non-mobs, dead entities, the player held by DrawContext, and mobs no
 * longer alive.
 */
package unnamed;

public final class TargetUtils {

    private TargetUtils() {
    }

    public static boolean isNotAttackable(Entity entity) {
        if (!(entity instanceof Mob) || entity.isDead) {
            return true;
        }

        return entity == DrawContext.getInstance().player || !((Mob) entity).isAlive();
    }
}
