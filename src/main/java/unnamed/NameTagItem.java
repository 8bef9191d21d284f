package unnamed;

// A tag that gives its own name to the creature it is used on.
public class NameTagItem extends Item {

    public NameTagItem() {
        this.setType(KeywordToken.TOOLS);
    }

    @Override
    public boolean interactWithEntity(ItemStack4 stack, PlayerEntity3 player, Mob target) {
        if (!stack.hasDisplayName() || !(target instanceof Mob2)) {
            return false;
        }
        ((Mob2) target).setCustomName(stack.getDisplayName());
        --stack.stackSize;
        return true;
    }
}
