/*
 * Tag holding one 64-bit integer: write and read move it as eight big-endian bytes through
 * DataOutput and DataInput, getTypeId reports 4, copy makes a separate tag, and the number
 * accessors narrow or widen the stored value.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class LongValue extends NumericTag {
    private long value;

    public LongValue() {
    }

    public LongValue(long value) {
        this.value = value;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeLong(this.value);
    }

    @Override
    public void read(DataInput input, int depth, BoundedCounter counter) throws IOException {
        // Adds 64 to the counter before the eight bytes are read.
        counter.add(64L);
        this.value = input.readLong();
    }

    @Override
    public byte getTypeId() {
        return (byte)4;
    }

    @Override
    public String toString() {
        return this.value + "L";
    }

    @Override
    public NbtTag copy() {
        return new LongValue(this.value);
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other) && this.value == ((LongValue)other).value;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits onto the low 32 before narrowing, so 1 and 0x100000001 contribute
        // 1 and 0 respectively.
        return super.hashCode() ^ (int)(this.value ^ this.value >>> 32);
    }

    @Override
    public long longValue() {
        return this.value;
    }

    @Override
    public int intValue() {
        return (int)this.value;
    }

    @Override
    public short shortValue() {
        // Keeps only the low 16 bits, so 65537 becomes 1 and 32768 becomes -32768.
        return (short)(this.value & 65535L);
    }

    @Override
    public byte byteValue() {
        return (byte)(this.value & 255L);
    }

    @Override
    public double doubleValue() {
        return (double)this.value;
    }

    @Override
    public float floatValue() {
        return (float)this.value;
    }
}
