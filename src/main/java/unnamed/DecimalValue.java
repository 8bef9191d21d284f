/*
 * Numeric tag (type id 6) that holds one double and is written and read as eight bytes through
 * DataOutput and DataInput. The int, short and byte conversions floor the value first and then
 * narrow it, while float and double pass it through. equals and hashCode each combine the
 * superclass result with this tag's own value.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A concrete {@code Tag} containing one double-precision floating point value.
 */
public final class DecimalValue extends NumericTag
{
    private double value;
    private static final String EMPTY = "";

    public DecimalValue()
    {
    }

    @Override
    public int intValue()
    {
        return MathUtil.floor(value);
    }

    @Override
    public double doubleValue()
    {
        return value;
    }

    @Override
    public byte getTypeId()
    {
        return 6;
    }

    @Override
    public int hashCode()
    {
        final int hash1, hash2;

        hash1 = super.hashCode();
        // Folds the 64-bit pattern into 32 bits by XORing its high half into its low half, as
        // Double.hashCode does.
        hash2 = (int) (Double.doubleToLongBits(value) ^ Double.doubleToLongBits(value) >>> 32);
        return hash1 ^ hash2;
    }

    @Override
    public NbtTag copy()
    {
        return new DecimalValue(value);
    }

    @Override
    public void read(DataInput input, int type, BoundedCounter stream)
        throws IOException
    {
        // Adds 64 to the counter before the eight-byte double is read.
        stream.add(64L);
        value = input.readDouble();
    }

    @Override
    public byte byteValue()
    {
        // Floors, then keeps the low eight bits. For example, 300.7 floors to 300, and 300 & 0xFF
        // is 44.
        return (byte) (MathUtil.floor(value) & 0xFF);
    }

    /**
     * Initializes a new instance of the {@code DecimalValue} class
     *
     * @param value
     *            The value of this tag
     */
    public DecimalValue(double value)
    {
        this.value = value;
    }

    @Override
    public short shortValue()
    {
        // Keeps 16 bits instead of 8. For example, -1.5 floors to -2, masks to 0xFFFE and casts
        // back to short -2.
        return (short) (MathUtil.floor(value) & 0xFFFF);
    }

    @Override
    public boolean equals(Object obj)
    {
        // The cast runs only after super.equals has accepted obj. The values are compared with ==,
        // so NaN never equals NaN, and 0.0 equals -0.0.
        if (super.equals(obj))
        {
            DecimalValue other = (DecimalValue) obj;

            if (value == other.value)
                return true;

            return false;

        }

        return false;
    }

    @Override
    public long longValue()
    {
        // Uses Math.floor and a long cast, so values past int range keep their size up to the long
        // limits.
        return (long) Math.floor(value);
    }

    @Override
    public float floatValue()
    {
        return (float) value;
    }

    @Override
    public void write(DataOutput output)
        throws IOException
    {
        output.writeDouble(value);
    }

    /**
     * Returns a string representation of this tag and its value.
     */
    @Override
    public String toString()
    {
        return value + EncodedText.decodeString("");
    }
}
