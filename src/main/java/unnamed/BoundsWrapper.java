package unnamed;

public final class BoundsWrapper implements Bounds {
    private final Bounds delegate;
    private final boolean invert;
    private final boolean swapRight;

    private static final String EMPTY_STRING = "";

    @Override
    public float getLeft() {
        return this.swapRight ? this.delegate.getRight() : this.delegate.getLeft();
    }

    @Override
    public float getTop() {
        return this.invert ? this.delegate.getBottom() : this.delegate.getTop();
    }

    @Override
    public float getRight() {
        return this.swapRight ? this.delegate.getLeft() : this.delegate.getRight();
    }

    @Override
    public float getBottom() {
        return this.invert ? this.delegate.getTop() : this.delegate.getBottom();
    }

    @Override
    public float lerpX(double v) {
        float delta = this.getRight() - this.getLeft();
        return this.getLeft() + delta * ((float) v / 16.0F);
    }

    @Override
    public float lerpY(double v) {
        float delta = this.getBottom() - this.getTop();
        return this.getTop() + delta * ((float) v / 16.0F);
    }

    @Override
    public int getWidth() {
        return this.delegate.getWidth();
    }

    @Override
    public int getHeight() {
        return this.delegate.getHeight();
    }

    @Override
    public String getLabel() {
        return this.delegate.getLabel();
    }

    public BoundsWrapper(Bounds delegate, boolean invert, boolean swapRight) {
        this.delegate = delegate;
        this.invert = invert;
        this.swapRight = swapRight;
    }
}
