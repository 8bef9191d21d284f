/*
 * Tag that holds one byte array: write emits the length as an int followed by the raw bytes, and
 * read reverses this, checking the length and charging 8 units per element to the BoundedCounter
 * before it allocates. copy builds a separate array, while equals and hashCode combine the
 * superclass result with the array contents.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayTag extends NbtTag {

    private byte data[];

    @Override
    public void write(DataOutput arg0) throws IOException {
        arg0.writeInt(this.data.length);
        arg0.write(this.data);
    }

    @Override
    public byte getTypeId() {
        return 7;
    }

    public ByteArrayTag(byte[] arg0) {
        this.data = arg0;
    }

    @Override
    public void read(DataInput arg0, int arg1, BoundedCounter arg2) throws IOException {
        int i = arg0.readInt();

        // Capping the length at Integer.MAX_VALUE / 8 (268435455) keeps 8 * i from overflowing an
        // int, so 268435456 is rejected.
        if (i < 0 || i > Integer.MAX_VALUE / 8) {
            throw new IOException("Invalid byte array length: " + i);
        }
        arg2.add(8 * i);
        this.data = new byte[i];
        arg0.readFully(this.data);
    }

    @Override
    public String toString() {
        return new StringBuilder(Smoother.decrypt("")).append(data.length).append(StringDecoder2.decodeString("")).toString();
    }

    @Override
    public NbtTag copy() {
        byte[] abyte = new byte[this.data.length];

        System.arraycopy(this.data, 0, abyte, 0, this.data.length);
        return new ByteArrayTag(abyte);
    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object) ? Arrays.equals(this.data, ((ByteArrayTag) object).data) : false;
    }

    /**
     * Returns the stored array itself, so writes through it change this tag.
     */
    public byte[] getBytes() {
        return this.data;
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ Arrays.hashCode(this.data);
    }

    public ByteArrayTag() {}
}
