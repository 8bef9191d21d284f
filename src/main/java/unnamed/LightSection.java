/*
 * Packet holding an int y offset, two bytes and a short, written and read in the fixed order int,
 * byte, byte, short. The second constructor fills these from an ItemStack2: the low byte of its
 * id, the low byte of its damage, and its count clamped to 0x7FFF. handle casts the listener to
 * PacketVisitor and dispatches to handleLightSection.
 */
package unnamed;

import java.io.IOException;

public final class LightSection extends Packet
{
    private byte blockLight;
    private static final String EMPTY = "";
    private byte skyLight;
    private int yOffset;
    private short flags;

    @Override
    public void read(ForwardingByteBuf stream)
        throws IOException
    {
        // The read order must match write exactly, or every later field is decoded from the wrong
        // bytes.
        yOffset = stream.readInt();
        blockLight = stream.readByte();
        skyLight = stream.readByte();
        flags = stream.readShort();
    }

    @Override
    public void handle(WorldListener reader)
    {
        // Throws ClassCastException if the given WorldListener is not also a PacketVisitor.
        accept((PacketVisitor) reader);
    }

    public byte getBlockLight()
    {
        return blockLight;
    }

    public short getFlags()
    {
        return flags;
    }

    /**
     * Initializes a new instance of the {@code LightSection} class
     */
    public LightSection()
    {
    }

    public boolean isFullBright()
    {
        // The constructor clamps to this same value, so a count of exactly 32767 and any larger
        // count both report true.
        if (flags == 0x7FFF)
        {
            return true;
        }

        return false;
    }

    public void accept(PacketVisitor visitor)
    {
        visitor.handleLightSection(this);
    }

    public LightSection(int yOffset, ItemStack2 blockState)
    {
        this.yOffset = yOffset;
        // Only the low eight bits survive; for example, an id of 300 is stored as 44.
        this.blockLight = (byte) (blockState.getId() & 255);
        this.skyLight = (byte) (blockState.getDamage() & 255);

        // A count above 32767 would wrap negative if cast straight to short, so it is clamped; for
        // example, 40000 becomes 32767. Negative counts are cast unchanged.
        if (blockState.getCount() > 0x7FFF)
        {
            flags = 0x7FFF;
        }
        else
        {
            flags = (short) blockState.getCount();
        }
    }

    @Override
    public void write(ForwardingByteBuf stream)
        throws IOException
    {
        stream.writeInt(yOffset);
        stream.writeByte(blockLight);
        stream.writeByte(skyLight);
        stream.writeShort(flags);
    }

    public byte getSkyLightRaw()
    {
        return skyLight;
    }

    public int getYOffset()
    {
        return yOffset;
    }
}
