/*
 * Carries a named entry: an entry name, an action byte and, unless the action is 1, a group name
 * and an int value. write and read mirror each other field for field, so both sides must keep the
 * same action rule. processPacket hands the packet to a PacketVisitor's handleEntryValue. The
 * one-argument constructor builds the action-1 form, which carries only the name, and the
 * ItemStack3 constructor fills every field from an entry.
 */
package unnamed;

import java.io.IOException;

public final class EntryValuePacket extends Packet
{
    private String entryName = "";
    private int action;
    private String groupName = "";
    private int value;

    @Override
    public void processPacket(WorldListener listener)
    {
        // The listener must also be a PacketVisitor, or the cast throws ClassCastException.
        handle((PacketVisitor) listener);
    }

    public int getValue()
    {
        return value;
    }

    public String getEntryName()
    {
        return entryName;
    }

    public EntryValuePacket(String entryName)
    {
        this.entryName = entryName;
        groupName = "";
        value = 0;
        action = 1;
    }

    @Override
    public void write(ForwardingByteBuf stream) throws IOException
    {
        stream.writeString(entryName);
        stream.writeByte(action);
        if (action != 1)
        {
            stream.writeString(groupName);
            stream.writeInt(value);
        }
    }

    @Override
    public void read(ForwardingByteBuf stream) throws IOException
    {
        // Names read back are capped at 16 characters. For action 0 the stream holds the name, the
        // byte, the group name and then a four-byte int.
        entryName = stream.readString(16);
        action = stream.readByte();
        if (action != 1)
        {
            groupName = stream.readString(16);
            value = stream.readInt();
        }
    }

    public void handle(PacketVisitor handler)
    {
        handler.handleEntryValue(this);
    }

    public int getAction()
    {
        return action;
    }

    public EntryValuePacket(ItemStack3 entry, int action)
    {
        entryName = entry.getName();
        groupName = entry.getType().getName();
        value = entry.getCount();
        this.action = action;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public EntryValuePacket() {}
}
