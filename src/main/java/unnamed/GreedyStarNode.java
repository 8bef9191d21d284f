/*
 * Single-stack item with a durability of 25. A right-click acts only when the player has a pet, is
 * riding a WolfLikeAnimalEntity whose look goal can run, and at least 7 durability remains. It
 * then stops that goal, spends 7 through useOneFromSlot, and swaps an emptied stack for a
 * DEPLETED_RESULT item carrying the same tag.
 */
package unnamed;

public final class GreedyStarNode extends Item {
    private static final String EMPTY = "";

    @Override
    public ItemStack4 onItemRightClick(ItemStack4 stack, World world, PlayerEntity3 player) {
        if (player.hasPet() && player.ridingEntity instanceof WolfLikeAnimalEntity) {
            WolfLikeAnimalEntity animal = (WolfLikeAnimalEntity) player.ridingEntity;
            if (animal.getLookGoal().canUse()) {
                // Remaining durability is max minus damage. With max 25, damage 18 leaves 7 and
                // passes, while damage 19 leaves 6 and returns the stack unchanged.
                if (stack.getMaxDamage() - stack.getDamage() >= 7) {
                    animal.getLookGoal().stop();
                    stack.useOneFromSlot(7, player);
                    // the used-up stack is replaced, keeping its tag
                    if (stack.stackSize == 0) {
                        ItemStack4 replacement = new ItemStack4(Items.DEPLETED_RESULT);
                        replacement.setTagCompound(stack.tagCompound);
                        return replacement;
                    }
                }
            }
        }

        // Every failed condition falls through here, and so does a use that leaves the stack
        // non-empty.
        return stack;
    }

    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public boolean isRotated() {
        return true;
    }

    public GreedyStarNode() {
        this.setCreativeTab(KeywordToken.ITEM_KEYWORD);
        this.setMaxStackSize(1);
        this.setMaxDamage(25);
    }
}
