/*
 * Carries a window id, a property index and a value between server and client, and passes itself
 * to the listener's handleWindowProperty.
 */
package unnamed;

import java.io.IOException;

/**
 * A change of one progress value of an open container window (such as a furnace's burn or cook time).
 */
public final class WindowPropertyPacket extends Packet
{
	private int windowId;
	private int property;
	private int value;

	/**
	 * Fields stay zero until read fills them in.
	 */
	public WindowPropertyPacket()
	{
	}

	public WindowPropertyPacket(final int windowId, final int property, final int value)
	{
		this.windowId = windowId;
		this.property = property;
		this.value = value;
	}

	@Override
	public void read(final ForwardingByteBuf buffer) throws IOException
	{
		// Read must match write in order and width: one unsigned byte for the window id, so 0 to
		// 255, then two shorts.
		this.windowId = buffer.readUnsignedByte();
		this.property = buffer.readShort();
		this.value = buffer.readShort();
	}

	@Override
	public void write(final ForwardingByteBuf buffer) throws IOException
	{
		buffer.writeByte(this.windowId);
		buffer.writeShort(this.property);
		buffer.writeShort(this.value);
	}

	@Override
	public void handle(final WorldListener listener)
	{
		((PacketVisitor) listener).handleWindowProperty(this);
	}

	public int getWindowId()
	{
		return this.windowId;
	}

	public int getProperty()
	{
		return this.property;
	}

	public int getValue()
	{
		return this.value;
	}
}
