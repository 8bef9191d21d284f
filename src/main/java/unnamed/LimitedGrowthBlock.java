/*
 * Instant potion whose isReady depends only on an amplifier of at least 1 and ignores the
 * duration.
 */
package unnamed;

public final class LimitedGrowthBlock extends Potion {
    private static final String CLASS_ID = "CL_00001527";

    @Override
    public boolean isReady(int amplifier, int duration) {
        return amplifier >= 1;
    }

    @Override
    public boolean isInstant() {
        return true;
    }

    public LimitedGrowthBlock(int id, boolean harmful, int color) {
        super(id, harmful, color);
    }

}
