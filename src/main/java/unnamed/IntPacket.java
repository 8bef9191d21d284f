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

public void readPacketData(PacketBuffer buffer) throws IOException
{
    this.value = buffer.readInt();
}

public void writePacketData(PacketBuffer buffer) throws IOException
{
    buffer.writeInt(this.value);
}

public void processPacket(PacketListener listener)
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
