/*
 * The chunk constructor reads each change's block and metadata at once; read and write keep one
 * field order, and the index getters turn a packed entry back into world coordinates.
 */
package unnamed;

import java.io.IOException;

/**
 * Several changed blocks of one chunk: each change's packed local position (x in bits 12-15, z in
 * bits 8-11, y in bits 0-7) with the block and metadata that now stand there.
 */
public final class BlockChangeBatch extends Packet
{
	private int chunkX;
	private int chunkZ;
	private short[] positions;
	private int[] blockIds;
	private int[] metadata;

	public BlockChangeBatch()
	{
	}

	/**
	 * Only the first count entries of changes are used, so count must not exceed changes.length.
	 */
	public BlockChangeBatch(final int count, final short[] changes, final Chunk chunk)
	{
		this.chunkX = chunk.xPosition;
		this.chunkZ = chunk.zPosition;
		this.positions = new short[count];
		this.blockIds = new int[count];
		this.metadata = new int[count];
		for (int i = 0; i < count; ++i)
		{
			final short packed = changes[i];
			// For example, 0x3A40 gives x 3, z 10, y 64; for x from 8 to 15 the short is negative,
			// and & 15 drops the copied sign bits.
			final int x = packed >> 12 & 15;
			final int z = packed >> 8 & 15;
			final int y = packed & 255;
			this.positions[i] = packed;
			this.blockIds[i] = BlockBase.getIdFromBlock(chunk.getBlock(x, y, z));
			this.metadata[i] = chunk.getBlockMeta(x, y, z);
		}
	}

	@Override
	public void read(final ForwardingByteBuf buffer) throws IOException
	{
		this.chunkX = buffer.readInt();
		this.chunkZ = buffer.readInt();
		// Read as a signed short, so a count above 32767 comes back negative and the array
		// creation throws.
		final int count = buffer.readShort();
		this.positions = new short[count];
		this.blockIds = new int[count];
		this.metadata = new int[count];
		for (int i = 0; i < count; ++i)
		{
			this.positions[i] = buffer.readShort();
			this.blockIds[i] = buffer.readVarInt();
			this.metadata[i] = buffer.readUnsignedByte();
		}
	}

	@Override
	public void write(final ForwardingByteBuf buffer) throws IOException
	{
		buffer.writeInt(this.chunkX);
		buffer.writeInt(this.chunkZ);
		buffer.writeShort(this.positions.length);
		for (int i = 0; i < this.positions.length; ++i)
		{
			buffer.writeShort(this.positions[i]);
			buffer.writeVarInt(this.blockIds[i]);
			buffer.writeByte(this.metadata[i]);
		}
	}

	/**
	 * The listener must be a PacketVisitor, otherwise the cast throws ClassCastException.
	 */
	@Override
	public void handle(final WorldListener listener)
	{
		((PacketVisitor) listener).handleBlockChanges(this);
	}

	public int getChunkX()
	{
		return this.chunkX;
	}

	public int getChunkZ()
	{
		return this.chunkZ;
	}

	public int getCount()
	{
		return this.positions.length;
	}

	public int getBlockX(final int index)
	{
		// The chunk position times 16 plus the local x; e.g. chunk -2 with local 3 gives -29.
		return this.chunkX * 16 + (this.positions[index] >> 12 & 15);
	}

	public int getBlockY(final int index)
	{
		// y is absolute and has no chunk offset.
		return this.positions[index] & 255;
	}

	public int getBlockZ(final int index)
	{
		return this.chunkZ * 16 + (this.positions[index] >> 8 & 15);
	}

	public BlockBase getBlock(final int index)
	{
		return BlockBase.byId(this.blockIds[index]);
	}

	public int getMetadata(final int index)
	{
		return this.metadata[index];
	}
}
