package unnamed;

/**
 * Holds a constant float value.
 */
public final class FloatConstant extends Module {
    private float floatValue;

    /** Create a float constant. */
    public FloatConstant(float value) {
        this.floatValue = value;
    }

    /** Return the constant float value. */
    public float getFloatValue() {
        return this.floatValue;
    }
}
