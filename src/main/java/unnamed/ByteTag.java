/*
 * Holds one signed byte as a numeric tag, written and read as a single byte through DataOutput and
 * DataInput. The numeric getters widen it with sign extension, so a stored -1 comes back as -1
 * from each of them, and copy, equals and hashCode all work from that one field.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag
{
    /** The byte value of the tag. */
    private byte value;

    public ByteTag() {}

    public ByteTag(byte value)
    {
        this.value = value;
    }

    @Override
    public void write(DataOutput output) throws IOException
    {
        output.writeByte(this.value);
    }

    @Override
    public void read(DataInput input, int depth, BoundedCounter counter) throws IOException
    {
        // Charges a fixed 8 units to the shared counter before the byte is consumed; depth is not
        // used for this fixed-size tag.
        counter.add(8L);
        this.value = input.readByte();
    }

    @Override
    public byte getTypeId()
    {
        return (byte)1;
    }

    @Override
    public String toString()
    {
        return this.value + StringDecoder.decode("");
    }

    @Override
    public NbtTag copy()
    {
        return new ByteTag(this.value);
    }

    @Override
    public boolean equals(Object other)
    {
        if (super.equals(other))
        {
            // The cast relies on super.equals having already returned false for objects of another
            // class.
            ByteTag nbttagbyte = (ByteTag)other;
            return this.value == nbttagbyte.value;
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // XOR folds the sign-extended byte into the base hash, so tags that are equal by value
        // also hash equally.
        return super.hashCode() ^ this.value;
    }

    @Override
    public long longValue()
    {
        return (long)this.value;
    }

    @Override
    public int intValue()
    {
        return this.value;
    }

    @Override
    public short shortValue()
    {
        return (short)this.value;
    }

    @Override
    public byte byteValue()
    {
        return this.value;
    }

    @Override
    public double doubleValue()
    {
        return (double)this.value;
    }

    @Override
    public float floatValue()
    {
        return (float)this.value;
    }
}
