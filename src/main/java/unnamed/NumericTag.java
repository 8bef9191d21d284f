/*
 * Abstract base for numeric tags: every subclass must give its value as each Java primitive number
 * type.
 */
package unnamed;

public abstract class NumericTag extends NbtTag {

    protected NumericTag() {
    }

    public abstract long longValue();

    public abstract int intValue();

    public abstract short shortValue();

    public abstract byte byteValue();

    public abstract double doubleValue();

    public abstract float floatValue();
}
