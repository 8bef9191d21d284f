/*
 * Network message carrying a list of ints. write sends the count as one byte, then each value as
 * an int, and read rebuilds the array in that same order. handle routes the message to the handler
 * as a PacketVisitor.
 */
package unnamed;

import java.io.IOException;

public final class IntArrayPacket extends Packet
{
    private int[] values;

    public IntArrayPacket()
    {
    }

    public IntArrayPacket(int... values)
    {
        this.values = values;
    }

    @Override
    public void read(ForwardingByteBuf buf) throws IOException
    {
        // The length travels in one byte and is read back signed, so arrays must stay within 0 to
        // 127 entries.
        this.values = new int[buf.readByte()];

        for (int i = 0; i < this.values.length; ++i)
        {
            this.values[i] = buf.readInt();
        }
    }

    @Override
    public void write(ForwardingByteBuf buf) throws IOException
    {
        buf.writeByte(this.values.length);

        for (int i = 0; i < this.values.length; ++i)
        {
            buf.writeInt(this.values[i]);
        }
    }

    @Override
    public void handle(WorldListener handler)
    {
        // The handler must implement PacketVisitor, or the cast throws ClassCastException.
        this.accept((PacketVisitor) handler);
    }

    public void accept(PacketVisitor handler)
    {
        handler.visit(this);
    }

    public int[] getValues()
    {
        // Returns the internal array itself, so changes to it change the packet.
        return this.values;
    }

    @Override
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();

        for (int i = 0; i < this.values.length; ++i)
        {
            if (i > 0)
            {
                stringbuilder.append(StringDecoder.decode(""));
            }

            stringbuilder.append(this.values[i]);
        }

        // Formats the count together with the values joined by a separator.
        return String.format(LaunchException.decodeString(""), new Object[] {Integer.valueOf(this.values.length), stringbuilder});
    }
}
