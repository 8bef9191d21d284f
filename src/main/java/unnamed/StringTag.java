/*
 * Holds one string as an NBT tag of type 8. It writes and reads the string with
 * DataOutput.writeUTF and DataInput.readUTF, whose modified UTF-8 form limits the encoded string
 * to 65535 bytes. Reading charges 16 units per character to the size tracker.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class StringTag extends NbtTag
{
    private String value;
    private static final String EMPTY = "";

    public StringTag() {
        this.value = "";
    }

    public StringTag(final String value) {
        this.value = value;
        // The field is assigned before the null check, but a null value throws, so the object is
        // never handed out.
        if (value == null) {
            throw new IllegalArgumentException(RegionCache2.unscramble(""));
        }
    }

    @Override
	public void write(final DataOutput output) throws IOException {
        output.writeUTF(this.value);
    }

    @Override
	public void read(final DataInput input, final int depth, final BoundedCounter sizetracker) throws IOException {
        this.value = input.readUTF();
        // Charges 16 per character; for example, "abc" adds 48.
        sizetracker.add(16 * this.value.length());
    }

    @Override
	public byte getTypeId() {
        return 8;
    }

    @Override
	public String toString() {
        return KeywordTokens2.decode("") + this.value + RegionCache2.unscramble("");
    }

    @Override
	public NbtTag copy() {
        return new StringTag(this.value);
    }

    @Override
	public boolean equals(final Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        final StringTag stringtag = (StringTag)obj;
        // Once super.equals accepts obj, only the stored strings are compared.
        return this.value == null && stringtag.value == null || this.value != null && this.value.equals(stringtag.value);
    }

    @Override
	public int hashCode() {
        return super.hashCode() ^ this.value.hashCode();
    }

    @Override
	public String asString() {
        return this.value;
    }
}
