/*
 * A tile entity holding four text entries, sent to clients as a sign-update packet and saved to
 * NBT. It also tracks whether it may be edited and which player is its listener; turning editing
 * off drops the listener. Loading turns editing off and cuts each entry to 15 characters. The
 * constructor starts with four empty entries, no selected slot and editing on.
 */
package unnamed;

public final class SlotSettings extends TileEntityBase
{
    public String[] slotNames;
    public int selectedSlot;
    private boolean enabled;
    private PlayerEntity3 listener;

    @Override
    public Packet getRenderer()
    {
        String[] slotNames = new String[4];
        // Copies the four entries into a new array, so the packet does not share this entity's
        // array.
        System.arraycopy(this.slotNames, 0, slotNames, 0, 4);
        return new PacketSignUpdate(x, y, z, slotNames);
    }

    public void setListener(PlayerEntity3 listener)
    {
        this.listener = listener;
    }

    @Override
    public void writeToNbt(CompoundTag tag)
    {
        super.writeToNbt(tag);
        tag.putString(RenderSettings.decodeString(""), slotNames[0]);
        tag.putString(StringDecoder4.decodeString(""), slotNames[1]);
        tag.putString(RenderSettings.decodeString(""), slotNames[2]);
        tag.putString(StringDecoder4.decodeString(""), slotNames[3]);
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public PlayerEntity3 getListener()
    {
        return listener;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;

        if(!enabled)
        {
            listener = null;
        }
    }

    @Override
    public void readFromNbt(CompoundTag tag)
    {
        // Cleared before loading, so an entity read from NBT starts not editable.
        enabled = false;

        super.readFromNbt(tag);

        for(int i = 0; i < 4; i++)
        {
            // Each key is a decoded prefix followed by the slot number, 1 to 4.
            slotNames[i] = tag.getString(new StringBuilder(RenderSettings.decodeString("")).append(i + 1).toString());

            // Entries longer than 15 characters keep only their first 15; shorter ones are left as
            // they are.
            if(slotNames[i].length() > 15)
            {
                slotNames[i] = slotNames[i].substring(0, 15);
            }
        }
    }

    public SlotSettings()
    {
        slotNames = new String[] { "", "", "", "" };
        selectedSlot = -1;
        enabled = true;
    }

    /**
     * setEditable is another name for setEnabled, so passing false also drops the listener.
     */
    public void setEditable(boolean editable)
    {
        this.setEnabled(editable);
    }

    public BlockBase getMode()
    {
        return this.getBlockState();
    }

    public int getRotation()
    {
        return this.getCachedLightIndex();
    }

    public void save()
    {
        this.markDirty();
    }
}
