/*
 * Carries a breaker's id, a block position and a progress value. write and read must keep the same
 * order: a VarInt, then three 4-byte ints, then one byte. handle hands the packet to a
 * PacketVisitor.
 */
package unnamed;

import java.io.IOException;

/**
 * How far a player has got breaking a block (0..9; another value clears the cracks), shown to the
 * players nearby.
 */
public final class ProgressPacket extends Packet
{
	private int breakerId;
	private int x;
	private int y;
	private int z;
	private int progress;

	public ProgressPacket()
	{
	}

	public ProgressPacket(final int breakerId, final int x, final int y, final int z, final int progress)
	{
		this.breakerId = breakerId;
		this.x = x;
		this.y = y;
		this.z = z;
		this.progress = progress;
	}

	@Override
	public void read(final ForwardingByteBuf buffer) throws IOException
	{
		this.breakerId = buffer.readVarInt();
		this.x = buffer.readInt();
		this.y = buffer.readInt();
		this.z = buffer.readInt();
		// Read back as 0..255, while write keeps only the low 8 bits, so a progress of 256 arrives
		// as 0 and -1 arrives as 255.
		this.progress = buffer.readUnsignedByte();
	}

	@Override
	public void write(final ForwardingByteBuf buffer) throws IOException
	{
		buffer.writeVarInt(this.breakerId);
		buffer.writeInt(this.x);
		buffer.writeInt(this.y);
		buffer.writeInt(this.z);
		buffer.writeByte(this.progress);
	}

	/**
	 * The listener must be a PacketVisitor, or the cast throws ClassCastException.
	 */
	@Override
	public void handle(final WorldListener listener)
	{
		((PacketVisitor) listener).handleBreakProgress(this);
	}

	public int getBreakerId()
	{
		return this.breakerId;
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

	public int getProgress()
	{
		return this.progress;
	}
}
