package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Numeric tag holding one float, written and read as a four-byte float through DataOutput and
 * DataInput. intValue, shortValue and byteValue go through MathHelper.floorFloatToInt and then
 * narrow the result. longValue is a plain cast that truncates toward zero.
 */
public final class FloatValue extends NumericTag
{

    @Override
    public int hashCode() {
        // Mixes the raw bit pattern of the float into the parent hash.
        return super.hashCode() ^ Float.floatToIntBits(this.value);
    }
    
    public FloatValue() {
    }
    
    @Override
    public long longValue() {
        return (long)this.value;
    }
    
    @Override
    public double doubleValue() {
        return this.value;
    }
    
    private float value;
    
    @Override
    public NbtTag copy() {
        return new FloatValue(this.value);
    }
    
    @Override
    public boolean equals(final Object object) {
        if (super.equals(object)) {
            final FloatValue nbttagfloat = (FloatValue)object;
            // Compared with float ==, so NaN values never compare equal and 0.0f equals -0.0f.
            return this.value == nbttagfloat.value;
        }
        return false;
    }
    
    @Override
    public float floatValue() {
        return this.value;
    }
    
    @Override
    public short shortValue() {
        return (short) MathHelper.floorFloatToInt(this.value);
    }
    
    public FloatValue(final float value) {
        this.value = value;
    }
    
    @Override
    public void write(final DataOutput nbtOut) throws IOException {
        nbtOut.writeFloat(this.value);
    }
    
    @Override
    public String toString() {
        return String.valueOf(this.value) + StringDecoder4.decodeString("");
    }
    
    @Override
    public int intValue() {
        return MathHelper.floorFloatToInt(this.value);
    }
    
    @Override
    public void read(final DataInput input, final int depth, final BoundedCounter sizeTracker) throws IOException {
        // Charges 32 to the size tracker before the four bytes are read.
        sizeTracker.add(32L);
        this.value = input.readFloat();
    }
    
    @Override
    public byte getTypeId() {
        return 5;
    }
    
    @Override
    public byte byteValue() {
        return (byte) MathHelper.floorFloatToInt(this.value);
    }
}
