/*
 * Presents another icon's texture bounds, optionally mirrored: swapRight swaps the U bounds and
 * invert swaps the V bounds, so anything reading min/max draws the texture flipped on that axis.
 * The interpolation methods work from these possibly swapped bounds, while size and name pass
 * straight through to the delegate.
 */
package unnamed;

public final class BoundsWrapper implements Icon {
    private final Icon delegate;
    private final boolean invert;
    private final boolean swapRight;

    private static final String EMPTY_STRING = "";

    @Override
    public float getMinU() {
        return this.swapRight ? this.delegate.getMaxU() : this.delegate.getMinU();
    }

    @Override
    public float getMinV() {
        return this.invert ? this.delegate.getMaxV() : this.delegate.getMinV();
    }

    @Override
    public float getMaxU() {
        return this.swapRight ? this.delegate.getMinU() : this.delegate.getMaxU();
    }

    @Override
    public float getMaxV() {
        return this.invert ? this.delegate.getMinV() : this.delegate.getMaxV();
    }

    @Override
    public float knownInterpolatedU(double v) {
        // Delta is negative when U is swapped, so positions run backward: with delegate U 0.25 to
        // 0.5 swapped, min is 0.5, delta is -0.25, and v = 4 gives 0.5 - 0.0625 = 0.4375.
        float delta = this.getMaxU() - this.getMinU();
        // The input is on a 0 to 16 scale, so 0 maps to the min bound and 16 to the max bound.
        return this.getMinU() + delta * ((float) v / 16.0F);
    }

    @Override
    public float knownInterpolatedV(double v) {
        float delta = this.getMaxV() - this.getMinV();
        return this.getMinV() + delta * ((float) v / 16.0F);
    }

    @Override
    public int getWidth2() {
        return this.delegate.getWidth2();
    }

    @Override
    public int getHeight2() {
        return this.delegate.getHeight2();
    }

    @Override
    public String getIconName() {
        return this.delegate.getIconName();
    }

    public BoundsWrapper(Icon delegate, boolean invert, boolean swapRight) {
        this.delegate = delegate;
        this.invert = invert;
        this.swapRight = swapRight;
    }
}
