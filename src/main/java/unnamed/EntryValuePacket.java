package unnamed;

import java.io.IOException;

public final class EntryValuePacket extends PacketBase
{
    private String entryName = "";
    private int action;
    private String groupName = "";
    private int value;

    @Override
    public void processPacket(PacketListener listener)
    {
        handle((PacketHandler) listener);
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
    public void writeData(PacketStream stream) throws IOException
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
    public void readData(PacketStream stream) throws IOException
    {
        entryName = stream.readString(16);
        action = stream.readByte();
        if (action != 1)
        {
            groupName = stream.readString(16);
            value = stream.readInt();
        }
    }

    public void handle(PacketHandler handler)
    {
        handler.handleEntryValue(this);
    }

    public int getAction()
    {
        return action;
    }

    public EntryValuePacket(ValueEntry entry, int action)
    {
        entryName = entry.getOwnerName();
        groupName = entry.getGroup().getName();
        value = entry.getAmount();
        this.action = action;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public EntryValuePacket() {}
}
