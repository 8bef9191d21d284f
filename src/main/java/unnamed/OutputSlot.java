/*
 * Slot that accepts only potions and glass bottles, holds one item, and credits a potion statistic
 * to the player it was built for.
 */
package unnamed;

public final class OutputSlot extends SlotHolder {
    
    private static final String        inventory = "";
    private PlayerEntity3                 player;
    
    public OutputSlot(final PlayerEntity3 arg0, final GameView arg1, final int arg2, final int arg3, final int arg4) {
        super(arg1, arg2, arg3, arg4);
        this.player = arg0;
    }
    
    @Override
    public boolean canPlace(final ItemStack4 arg0) {
        return isArmor(arg0);
    }
    
    /**
     * Static so that the container's shift-click routing can apply the same test; null or any
     * other item gives false.
     */
    public static boolean isArmor(final ItemStack4 arg0) {
        if(arg0 != null && (arg0.getItem() == Items.potion || arg0.getItem() == Items.glassBottle)) {
            return true;
        }
        return false;
    }
    
    @Override
    public int getSize() {
        return 1;
    }
    
    @Override
    public void onChange(final PlayerEntity3 arg0, final ItemStack4 arg1) {
        // Counts only potions with damage above 0, and credits the player stored at construction
        // rather than the one passed in.
        if(arg1.getItem() == Items.potion && arg1.getItemDamage() > 0) {
            this.player.addStat(Achievements.potion, 1);
        }
        super.onChange(arg0, arg1);
    }
}
