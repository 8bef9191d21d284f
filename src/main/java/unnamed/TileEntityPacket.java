/*
 * Carries a block position, a one-byte action code and a compound tag. It writes and reads them in
 * the same fixed order, and passes itself to the listener's handleTileEntityData when handled.
 */
package unnamed;

import java.io.IOException;

/**
 * A tile entity's data sent to the client: its position, which kind of update it is
 * (2 spawner, 3 beacon, 4 skull, 5 the fifth kind that sends one) and the tag the tile entity reads back.
 */
public final class TileEntityPacket extends Packet
{
	private int x;
	private int y;
	private int z;
	private int action;
	private CompoundTag data;

	public TileEntityPacket()
	{
	}

	public TileEntityPacket(final int x, final int y, final int z, final int action, final CompoundTag data)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.action = action;
		this.data = data;
	}

	@Override
	public void read(final ForwardingByteBuf buffer) throws IOException
	{
		this.x = buffer.readInt();
		// y travels as a signed short, so values outside -32768 to 32767 do not survive the round
		// trip.
		this.y = buffer.readShort();
		this.z = buffer.readInt();
		// The action is written as one byte and read back unsigned, so 0 to 255 round-trip; 300,
		// for example, comes back as 44.
		this.action = buffer.readUnsignedByte();
		this.data = buffer.readCompound();
	}

	@Override
	public void write(final ForwardingByteBuf buffer) throws IOException
	{
		buffer.writeInt(this.x);
		buffer.writeShort(this.y);
		buffer.writeInt(this.z);
		buffer.writeByte((byte) this.action);
		buffer.writeCompound(this.data);
	}

	/**
	 * The listener is cast to PacketVisitor, so any other listener throws ClassCastException.
	 */
	@Override
	public void handle(final WorldListener listener)
	{
		((PacketVisitor) listener).handleTileEntityData(this);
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

	public int getAction()
	{
		return this.action;
	}

	public CompoundTag getData()
	{
		return this.data;
	}
}
