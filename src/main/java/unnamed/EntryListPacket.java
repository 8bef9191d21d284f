/*
 * Defines a packet that carries a small count plus an array of item stacks. The list constructor
 * fills the array on the sending side, and read() fills it when decoding. read() and write() use
 * the same order: count as one byte, the array length as a short, then one descriptor per entry.
 * accept() hands the packet to its listener by casting it to PacketVisitor, so that listener must
 * implement both interfaces.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class EntryListPacket extends Packet
{
    private int count;
    private ItemStack4[] entries;

    public EntryListPacket()
    {
    }

    public void visit(final PacketVisitor listener) {
        listener.visit(this);
    }

    @Override
    public void accept(final WorldListener visitor) {
        this.visit((PacketVisitor)visitor);
    }
    
    /**
     * Each list element must be an ItemStack4 or the cast fails. Non-null stacks are stored as
     * copy() results and nulls stay null.
     */
    public EntryListPacket(final int count, final List list)
    {
        this.count = count;
        this.entries = new ItemStack4[list.size()];
        for (int i = 0; i < this.entries.length; ++i)
        {
            final ItemStack4 entry = (ItemStack4)list.get(i);
            this.entries[i] = ((entry == null) ? null : entry.copy());
        }
    }

	@Override
    public void read(final ForwardingByteBuf buffer) throws IOException
    {
        this.count = buffer.readUnsignedByte();
        // The length is read as a signed short and a negative value is rejected before allocation,
        // so a decodable array holds 0 to 32767 entries.
        final int length = buffer.readShort();
        if (length < 0)
        {
            throw new IOException("Invalid entry count: " + length);
        }
        this.entries = new ItemStack4[length];
        for (int i = 0; i < this.entries.length; ++i)
        {
            this.entries[i] = buffer.readDescriptor();
        }
    }

	@Override
    public void write(final ForwardingByteBuf buffer) throws IOException
    {
        buffer.writeByte(this.count);
        // The array length is written where read() expects it, so write and read stay in step.
        buffer.writeShort(this.entries.length);
        for (final ItemStack4 entry : this.entries)
        {
            buffer.writeDescriptor(entry);
        }
    }

    public int getCount()
    {
        return this.count;
    }

    public ItemStack4[] getEntries()
    {
        // Returns the stored array itself, so changes made by a caller alter the packet.
        return this.entries;
    }

    private static final String EMPTY = "";
}
