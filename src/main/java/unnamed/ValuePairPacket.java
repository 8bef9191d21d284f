/*
 * Carries an int count and an id taken from the given stack. They are written as an int followed
 * by one byte, and the packet hands itself to a handler through dispatch.
 */
package unnamed;

import java.io.IOException;

public final class ValuePairPacket extends Packet
{
	public ValuePairPacket()
	{
	}
	
	public ValuePairPacket(int count, ItemStack2 cart)
	{
		this.count = count;
		this.flags = cart.getId();
	}
	
	@Override
	public void read(ForwardingByteBuf buffer) throws IOException
	{
		this.count = buffer.readInt();
		// flags is read back as unsigned, so it arrives in 0 to 255, and an id of 300 would be
		// written as one byte and read back as 44.
		this.flags = buffer.readUnsignedByte();
	}

	@Override
	public void write(ForwardingByteBuf buffer) throws IOException
	{
		buffer.writeInt(this.count);
		buffer.writeByte(this.flags);
	}

	public void accept(PacketVisitor visitor)
	{
		visitor.handleValuePair(this);
	}
	
	public int getCount()
	{
		return count;
	}
	
	public int getFlags()
	{
		return flags;
	}
	
	@Override
	public void dispatch(WorldListener dispatcher)
	{
		// The dispatcher must also be a PacketVisitor, or the cast throws ClassCastException.
		this.accept((PacketVisitor)dispatcher);
	}
	
	private static final String emptyText = "";
	private int count;
	private int flags;
}
