package unnamed;

import java.io.IOException;

public final class BlockPosPacket extends Packet
{
    /** The x position of this block. */
    private int posX;

    /** The y position of this block action. */
    private int posY;

    /** The z position of this block action. */
    private int posZ;
    
    private static final String EMPTY_STRING = "";

    /**
     * Returns the x-position of this packet's subject.
     */
    public int getX()
    {
        return this.posX;
    }

    @Override
    public void read(ForwardingByteBuf buffer) throws IOException
    {
        this.posX = buffer.readInt();
        this.posY = buffer.readInt();
        this.posZ = buffer.readInt();
    }

    /**
     * Returns whether this packet is urgent.
     */
    @Override
    public boolean isUrgent()
    {
        return false;
    }

    /**
     * Passes this packet to the given visitor.
     */
    public void visit(PacketVisitor visitor)
    {
        visitor.visitBlockPos(this);
    }

    /**
     * Returns a description of this packet.
     */
    @Override
    public String describe()
    {
        return String.format(TextStore.get(""), Integer.valueOf(posX), Integer.valueOf(posY), Integer.valueOf(posZ));
    }

    public BlockPosPacket() {}

    @Override
    public void write(ForwardingByteBuf buffer) throws IOException
    {
        buffer.writeInt(this.posX);
        buffer.writeInt(this.posY);
        buffer.writeInt(this.posZ);
    }

    public BlockPosPacket(int x, int y, int z)
    {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }

    public int getY()
    {
        return this.posY;
    }

    @Override
    public void handle(WorldListener visitor)
    {
        this.visit((PacketVisitor)visitor);
    }

    public int getZ()
    {
        return this.posZ;
    }

}
