/*
 * Filled either by the constructor from a world or by read from a buffer, then passed to a
 * PacketVisitor through handle; read must take fields in exactly the order write puts them.
 */
package unnamed;

import java.io.IOException;

/**
 * The block and metadata now standing at one position, read from the world when the packet is made.
 */
public final class BlockBreakPacket extends Packet
{
	private int x;
	private int y;
	private int z;
	private int blockId;
	private int metadata;

	public BlockBreakPacket()
	{
	}

	public BlockBreakPacket(final int x, final int y, final int z, final World world)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.blockId = BlockBase.getIdFromBlock(world.getBlock(x, y, z));
		this.metadata = world.getBlockMetadata(x, y, z);
	}

	@Override
	public void read(final ForwardingByteBuf buffer) throws IOException
	{
		this.x = buffer.readInt();
		// y and metadata travel as one byte each and come back unsigned, so only 0 to 255
		// round-trip; the block id travels as a variable-length int.
		this.y = buffer.readUnsignedByte();
		this.z = buffer.readInt();
		this.blockId = buffer.readVarInt();
		this.metadata = buffer.readUnsignedByte();
	}

	@Override
	public void write(final ForwardingByteBuf buffer) throws IOException
	{
		buffer.writeInt(this.x);
		buffer.writeByte(this.y);
		buffer.writeInt(this.z);
		buffer.writeVarInt(this.blockId);
		buffer.writeByte(this.metadata);
	}

	/**
	 * The listener must be a PacketVisitor, otherwise the cast throws ClassCastException.
	 */
	@Override
	public void handle(final WorldListener listener)
	{
		((PacketVisitor) listener).handleBlockChange(this);
	}

	public int getX()
	{
		return this.x;
	}

	public int getY()
	{
		return this.y;
	}

	public int getZ()
	{
		return this.z;
	}

	public BlockBase getBlock()
	{
		return BlockBase.byId(this.blockId);
	}

	public int getMetadata()
	{
		return this.metadata;
	}
}
