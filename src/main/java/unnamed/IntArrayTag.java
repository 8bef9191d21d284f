/*
 * NBT tag of type id 11 that holds an int array. It is written as a length followed by each int,
 * and read back the same way. Before allocating, read checks the length and charges 32 units per
 * element to the BoundedCounter. copy makes a new array, and equals and hashCode combine the
 * parent's result with the array contents.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag extends NbtTag {
    private static final String EMPTY = "";
    private int[] values;

    @Override
    public String toString() {
        String result = Container.transformChars("");
        int[] array;
        // The text is a prefix string, then each value followed by a separator string, then a
        // suffix string.
        int length = (array = this.values).length;

        for (int i = 0; i < length; ++i) {
            int value = array[i];
            result = result + value + ReflectiveObjectLoader.decodeString("");
        }

        return result + Container.transformChars("");
    }

    @Override
    public boolean equals(Object obj) {
        // The cast runs only after super.equals accepts obj. Array contents are compared element
        // by element, not by reference.
        return super.equals(obj) ? Arrays.equals(this.values, ((IntArrayTag) obj).values) : false;
    }

    @Override
    public void write(DataOutput dataOutput) throws IOException {
        dataOutput.writeInt(this.values.length);

        for (int i = 0; i < this.values.length; ++i) {
            dataOutput.writeInt(this.values[i]);
        }

    }

    @Override
    public byte getTypeId() {
        return (byte) 11;
    }

    @Override
    public void read(DataInput dataInput, int n, BoundedCounter boundedCounter) throws IOException {
        int count = dataInput.readInt();
        // Capping the count at Integer.MAX_VALUE / 32 (67108863) keeps 32 * count at or below
        // 2147483616, so the charge below cannot overflow int.
        if (count < 0 || count > Integer.MAX_VALUE / 32) {
            throw new IOException("Invalid int array length: " + count);
        }
        // The cost is charged before the array is allocated, so the counter can refuse an
        // oversized array before memory is reserved.
        boundedCounter.add(32 * count);
        this.values = new int[count];

        for (int i = 0; i < count; ++i) {
            this.values[i] = dataInput.readInt();
        }

    }

    public IntArrayTag(int[] values) {
        this.values = values;
    }

    @Override
    public NbtTag copy() {
        int[] copied = new int[this.values.length];
        // A new array is filled, so the copy and the original do not share storage.
        System.arraycopy(this.values, 0, copied, 0, this.values.length);
        return new IntArrayTag(copied);
    }

    /**
     * This returns the backing array itself, so writes through it change this tag.
     */
    public int[] getValues() {
        return this.values;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ Arrays.hashCode(this.values);
    }

    /**
     * Leaves values null until read fills it, so write, copy or toString called first would throw.
     */
    public IntArrayTag() {
    }
}
