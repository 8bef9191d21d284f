/*
 * Output slot that counts the items taken out of it and turns that count into awards for the
 * source player. Taking items through getEntryAt or onInsert adds to flowAmount, and onAdd
 * consumes the count and resets it. On the server it spawns LeveledMob entities whose values add
 * up to the count scaled by the stack's weight. It also sets a stat for two specific items.
 * canPlace always refuses insertion.
 */
package unnamed;

public final class LiquidFlow extends SlotHolder {
    private PlayerEntity3 source;
    private static final String EMPTY = "";
    private int flowAmount;

    public LiquidFlow(PlayerEntity3 player, GameView target, int index, int x, int y) {
        super(target, index, x, y);
        this.source = player;
    }

    @Override
    public void onChange(PlayerEntity3 player, ItemStack4 stack) {
        // Awards are handled before the superclass processes the change.
        this.onAdd(stack);
        super.onChange(player, stack);
    }

    @Override
    public void onAdd(ItemStack4 stack) {
        stack.onInsertFluid(this.source.world, this.source, this.flowAmount);
        if (!this.source.world.isRemote) {
            int xp = this.flowAmount;
            float weight;
            // A weight of 0 gives nothing, and a weight of 1 or more keeps the full unscaled
            // count.
            if ((weight = SpawnTable.getInstance().getWeight(stack)) == 0.0F) {
                xp = 0;
            } else if (weight < 1.0F) {
                // Fractional amounts are rounded up at random in proportion to the remainder.
                int rounded;
                // For example, flowAmount 3 and weight 0.5 give 1.5: the floor is 1 and the
                // ceiling is 2, so rounded becomes 2 with probability 0.5.
                if ((rounded = MathHelper.floorFloatToInt((float) this.flowAmount * weight)) < MathHelper.ceilFloatToInt((float) this.flowAmount * weight) && (float) Math.random() < (float) this.flowAmount * weight - (float) rounded) {
                    ++rounded;
                }

                xp = rounded;
            }

            // Splits xp into chunks sized by LeveledMob.floorThreshold and spawns one entity per
            // chunk.
            while (xp > 0) {
                int split = LeveledMob.floorThreshold(xp);
                xp -= split;
                this.source.world.spawnEntity(new LeveledMob(this.source.world, this.source.posX, this.source.posY + 0.5D, this.source.posZ + 0.5D, split));
            }
        }

        // The reset also runs on the client, so a count never carries over into the next take.
        this.flowAmount = 0;
        if (stack.getItem() == Items.IRON_INGOT) {
            this.source.setStat(Achievements.ACQUIRE_IRON, 1);
        }

        if (stack.getItem() == Items.COOKED_FISH) {
            this.source.setStat(Achievements.COOK_FISH, 1);
        }

    }

    @Override
    public void onInsert(ItemStack4 stack, int amount) {
        this.flowAmount += amount;
        this.onAdd(stack);
    }

    @Override
    public boolean canPlace(ItemStack4 stack) {
        return false;
    }

    @Override
    public ItemStack4 getEntryAt(int amount) {
        if (this.hasEntry()) {
            // Counts at most the items actually present, even when a larger amount is requested.
            this.flowAmount += Math.min(amount, this.getEntry().stackSize);
        }

        return super.getEntryAt(amount);
    }
}
