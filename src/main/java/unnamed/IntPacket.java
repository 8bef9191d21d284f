/*
 * Carries one int written and read as a full int, dispatches to visitInt, and reports itself
 * urgent because isUrgent always returns true.
 */
package unnamed;

import java.io.IOException;

public final class IntPacket extends Packet
{
    private int value;
    private static final String EMPTY = "";

public IntPacket()
{
}

public IntPacket(int value)
{
    this.value = value;
}

public void read(ForwardingByteBuf buffer) throws IOException
{
    this.value = buffer.readInt();
}

public void write(ForwardingByteBuf buffer) throws IOException
{
    buffer.writeInt(this.value);
}

public void processPacket(WorldListener listener)
{
    this.dispatch((PacketVisitor)listener);
}

public void dispatch(PacketVisitor visitor)
{
    visitor.visitInt(this);
}

public boolean isUrgent()
{
    return true;
}

public int getValue()
{
    return this.value;
}
}
