/*
 * Carries one int that goes on the wire as a single byte: read and write mirror each other, and
 * processing hands the packet to the listener's visitByte callback.
 */
package unnamed;

import java.io.IOException;

public final class BytePacket2 extends Packet
{
    private int value;
    private static final String EMPTY = "";

public BytePacket2()
{
}

public BytePacket2(int value)
{
    this.value = value;
}

public void read(ForwardingByteBuf buffer) throws IOException
{
    this.value = buffer.readUnsignedByte();
}

public void write(ForwardingByteBuf buffer) throws IOException
{
    buffer.writeByte(this.value);
}

public void processPacket(WorldListener listener)
{
    // The listener must also implement PacketVisitor, or this cast throws ClassCastException.
    this.dispatch((PacketVisitor)listener);
}

public void dispatch(PacketVisitor visitor)
{
    visitor.visitByte(this);
}
}
