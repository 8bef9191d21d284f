/*
 * Makes a wolf face the closest player within range who holds a bone (while the wolf is untamed)
 * or an item the wolf counts as a breeding item, and sets the wolf's angry flag while it does.
 * shouldExecute finds and checks the target, and startExecuting sets the flag and a countdown.
 * updateTask turns the head toward the player's eyes and decrements the countdown each call.
 * continueExecuting ends the goal once the player dies, leaves range, stops holding a valid item,
 * or the countdown reaches zero; resetTask then clears the flag and the target.
 */
package unnamed;

/**
 * Targets a nearby player holding a bone or an item the wolf accepts.
 */
public final class ChaseTargetGoal2 extends AbstractComponent {
    private static final String EMPTY = "";

    private World navigator;

    private int cooldown;
    private PlayerEntity3 target;
    private Wolf entity;
    private float range;

    @Override
    public void resetTask() {
        entity.setAngry(false);
        target = null;
    }

    @Override
    public boolean shouldExecute() {
        // Find a target
        target = navigator.getClosestPlayerToEntity(entity, range);
        if (target == null) {
            return false;
        }
        return isValidTarget(target);
    }

    @Override
    public void updateTask() {
        // Aim at the target
        entity.getLookHelper().lookAt(
                target.posX,    // X
                target.posY + target.getEyeHeight(),  // Y
                target.posZ,    // Z
                10.0f,
                entity.getVerticalFaceSpeed()
        );

        cooldown--;
    }

    @Override
    public void startExecuting() {
        entity.setAngry(true);
        // nextInt(40) yields 0 to 39, so the countdown runs for 40 to 79 updates.
        cooldown = 40 + entity.getRandom().nextInt(40);
    }

    public ChaseTargetGoal2(Wolf entity, float range) {
        this.entity = entity;
        navigator = entity.world;
        this.range = range;
        setFlags(2);
    }

    private boolean isValidTarget(PlayerEntity3 target) {
        ItemStack4 heldItem = target.inventory.getScreenStack();
        if (heldItem == null) {
            return false;
        }

        // The bone only counts for an untamed wolf; a tamed wolf, or a held item other than a
        // bone, falls through to the breeding-item check.
        if (!entity.isTamed()) {
            if (heldItem.getItem() == Items.bone) {
                return true;
            }
        }

        return entity.isBreedingItem(heldItem);
    }


    @Override
    public boolean continueExecuting() {
        if (!target.isAlive()) {
            return false;
        }
        // Compares squared distance with range squared, so no square root is needed; a range of 8
        // allows up to 64.
        if (entity.getDistanceSqToEntity(target) > range * range) {
            return false;
        }
        if (cooldown > 0 && isValidTarget(target)) {
            return true;
        }

        return false;
    }

}
