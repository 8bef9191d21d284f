/*
 * Carries a name, seven floats and an int flag word between the two ends of a connection. Read and
 * write must keep the same field order: the name, then y, x, z, scale, width, height and depth,
 * then flags. Processing routes the packet through the listener as a visitor to visitConfig, and
 * the getters widen the three coordinates to double while returning the rest as stored.
 */
package unnamed;

import java.io.IOException;

public final class ConfigPacket extends Packet
{
    private String name;
    private float y;
    private float x;
    private float z;
    private float scale;
    private float width;
    private float height;
    private float depth;
    private int flags;
    private static final String EMPTY = "";

public ConfigPacket()
{
}

public ConfigPacket(String name, float y, float x, float z, float scale, float width, float height, float depth, int flags)
{
    this.name = name;
    this.y = y;
    this.x = x;
    this.z = z;
    this.scale = scale;
    this.width = width;
    this.height = height;
    this.depth = depth;
    this.flags = flags;
}

public void read(ForwardingByteBuf buffer) throws IOException
{
    // The limit of 64 is given on read only; writeString takes no limit, so senders must keep
    // names within it.
    this.name = buffer.readString(64);
    // On the wire y comes before x, the same order as the constructor's parameters, so reordering
    // either side breaks the other.
    this.y = buffer.readFloat();
    this.x = buffer.readFloat();
    this.z = buffer.readFloat();
    this.scale = buffer.readFloat();
    this.width = buffer.readFloat();
    this.height = buffer.readFloat();
    this.depth = buffer.readFloat();
    this.flags = buffer.readInt();
}

public void write(ForwardingByteBuf buffer) throws IOException
{
    buffer.writeString(this.name);
    buffer.writeFloat(this.y);
    buffer.writeFloat(this.x);
    buffer.writeFloat(this.z);
    buffer.writeFloat(this.scale);
    buffer.writeFloat(this.width);
    buffer.writeFloat(this.height);
    buffer.writeFloat(this.depth);
    buffer.writeInt(this.flags);
}

public void processPacket(WorldListener listener)
{
    this.dispatch((PacketVisitor)listener);
}

public void dispatch(PacketVisitor visitor)
{
    visitor.visitConfig(this);
}

public double getX()
{
    // Widening float to double is exact, so the value is what was sent.
    return (double)this.x;
}

public double getY()
{
    return (double)this.y;
}

public double getZ()
{
    return (double)this.z;
}

public float getWidth()
{
    return this.width;
}

public float getHeight()
{
    return this.height;
}

public float getDepth()
{
    return this.depth;
}

public float getScale()
{
    return this.scale;
}

public String getName()
{
    return this.name;
}

public int getFlags()
{
    return this.flags;
}
}
