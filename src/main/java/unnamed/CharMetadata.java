/*
 * Stores one int on a tile entity and saves it to NBT after the base fields, under a key produced
 * by decoding a constant string.
 */
package unnamed;

public final class CharMetadata extends TileEntityBase {

	private static final String EMPTY = "";

	private int charValue;

	public CharMetadata() {
		super();
	}

	public int getCharValue() {
		return this.charValue;
	}

	public void setCharValue(int charValue) {
		this.charValue = charValue;
	}

	@Override
	public void readFromNbt(final CompoundTag nbtTag) {
		// The base fields are read first, in the same order writeToNbt writes them.
		super.readFromNbt(nbtTag);
		this.charValue = nbtTag.getInt(
				ChunkFileCodec.decodeString(EMPTY));
	}

	@Override
	public void writeToNbt(final CompoundTag nbtTag) {
		super.writeToNbt(nbtTag);
		nbtTag.setInt(ReflectiveObjectLoader.decodeString(EMPTY),
				charValue);
	}

	// hidden string: not decoded here
	public static String decryptString(String s) {
		return s;
	}
}
