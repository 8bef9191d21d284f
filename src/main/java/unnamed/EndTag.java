package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class EndTag extends NbtTag
{
    private static final String EMPTY = "";

	@Override
	public NbtTag copy()
	{
		return new EndTag();
	}

	/**
	 * Writes this tag to the output stream.
	 */
	@Override
	public void write(DataOutput dataOutput) throws IOException
	{
	}

	/**
	 * Read the actual data contents of the tag, implemented in NBT extension classes
	 */
	@Override
	public void read(DataInput dataInput, int depth, BoundedCounter tokenCounter) throws IOException
	{
	}

	/**
	 * Gets the type byte for the tag.
	 */
	@Override
	public byte getTypeId()
	{
		return 0;
	}

	@Override
	public String toString()
	{
		return BlockPosition2.decodeString("");
	}
}
