/*
 * A numeric tag holding one short. It is read with readShort and written with writeShort, has type
 * id 2, and widens or narrows the value for the other numeric getters. Equality and hashing
 * combine the superclass result with the stored value.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class TagShort extends NumericTag {
	private short value;
	
	public TagShort() {
	}
	
	public TagShort(short value) {
		this.value = value;
	}
	
	@Override
	public int hashCode() {
		return super.hashCode() ^ value;
	}
	
	@Override
	public NbtTag copy() {
		return new TagShort(value);
	}
	
	@Override
	public boolean equals(Object object) {
		// The cast runs only after the superclass check passes. Equality then depends on the
		// stored shorts matching.
		if(super.equals(object)) {
			TagShort tag = (TagShort)object;
			if(value != tag.value)
				return false;
			return true;
		}
		return false;
	}
	
	@Override
	public int intValue() {
		return value;
	}
	
	@Override
	public void read(DataInput in, int depth, BoundedCounter bounds) throws IOException {
		// Charges 16 to the read budget before reading the value.
		bounds.add(16L);
		value = in.readShort();
	}
	
	@Override
	public double doubleValue() {
		return value;
	}
	
	@Override
	public byte byteValue() {
		// Keeps the low 8 bits. For example, 300 (0x012C) gives 44.
		return (byte) (value & 0xff);
	}
	
	@Override
	public float floatValue() {
		return value;
	}
	
	@Override
	public short shortValue() {
		return value;
	}
	
	@Override
	public byte getTypeId() {
		return 2;
	}
	
	@Override
	public long longValue() {
		return value;
	}
	
	@Override
	public void write(DataOutput out) throws IOException {
		out.writeShort(value);
	}
	
	@Override
	public String toString() {
		// The text form is the decimal value followed by a suffix from FormatterHolder.
		return value + FormatterHolder.xorDecode("");
	}
}
