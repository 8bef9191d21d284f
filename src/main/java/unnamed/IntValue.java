/*
 * Numeric tag holding one 32-bit int, with type id 3. It converts to every numeric width by cast
 * or by masking. It reads and writes itself as a single 4-byte int through DataInput and
 * DataOutput, which use big-endian order.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class IntValue extends NumericTag {
    private static final String placeholder = "";
    private int value;

    @Override
    public short shortValue() {
        // Keeps only the low 16 bits, so 65537 (0x10001) gives 1.
        return (short)(this.value & '\uffff');
    }

    public IntValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value + "";
    }

    @Override
    public boolean equals(Object other) {
        // The cast runs only after super.equals has passed, and the stored values must then match
        // as well.
        if (super.equals(other)) {
            IntValue that = (IntValue)other;
            return this.value == that.value;
        } else {
            return false;
        }
    }

    @Override
    public void read(DataInput input, int depth, BoundedCounter counter) throws IOException {
        // Charges 32 to the counter before the 4-byte read, so the charge is made even if the read
        // then fails.
        counter.add(32L);
        this.value = input.readInt();
    }

    @Override
    public double doubleValue() {
        return (double)this.value;
    }

    @Override
    public long longValue() {
        return (long)this.value;
    }

    @Override
    public NbtTag copy() {
        return new IntValue(this.value);
    }

    @Override
    public int hashCode() {
        // Mixes the value into the parent hash, which matches equals: equal tags have equal values
        // and so equal hashes.
        return super.hashCode() ^ this.value;
    }

    public IntValue() {
    }

    @Override
    public byte byteValue() {
        // Keeps only the low 8 bits, so 300 gives 44.
        return (byte)(this.value & 255);
    }

    @Override
    public byte getTypeId() {
        return (byte)3;
    }

    @Override
    public float floatValue() {
        return (float)this.value;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(this.value);
    }

    @Override
    public int intValue() {
        return this.value;
    }
}
