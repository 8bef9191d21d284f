/*
 * Carries four boolean flags and two floats, filled either from a Settings object or from a
 * buffer. On the wire the flags share one byte, followed by the two floats. read and write must
 * keep the same bit assignments and field order, or a round trip will scramble the values.
 * dispatch casts the listener to PacketVisitor, which then receives this packet through visit.
 */
package unnamed;

import java.io.IOException;

public final class FlagState extends Packet
{

    public FlagState()
    {
    }

    /**
     * Maps the settings onto fields whose names differ: invulnerable to visible, flying to active,
     * allowFlying to locked, creativeMode to hidden, volume to velocityX and sensitivity to
     * velocityY.
     */
    public FlagState(Settings player)
    {
        setVisible(player.invulnerable);
        setActive(player.flying);
        setLocked(player.allowFlying);
        setHidden(player.creativeMode);
        setVelocityX(player.getVolume());
        setVelocityY(player.getSensitivity());
    }

    // The four flags are packed into the low bits of one byte.
    @Override
    public void read(ForwardingByteBuf datainputstream)
        throws IOException
    {
        byte i;
        // The assignment reads the byte once so that all four masks test the same value; for
        // example, 0x05 sets visible and locked and leaves active and hidden false.
        setVisible(((i = datainputstream.readByte()) & 1) > 0);
        setActive((i & 2) > 0);
        setLocked((i & 4) > 0);
        setHidden((i & 8) > 0);
        // The two floats come after the flag byte, X before Y, matching the order in write.
        setVelocityX(datainputstream.readFloat());
        setVelocityY(datainputstream.readFloat());
    }

    @Override
    public void write(ForwardingByteBuf dataoutputstream)
        throws IOException
    {
        // Starts from zero and ORs in each bit, so bits above 8 are always clear; visible and
        // hidden alone give 1 | 8 = 9.
        byte i = 0;
        if(isVisible())
        {
            i = (byte)(i | 1);
        }
        if(isActive())
        {
            i = (byte)(i | 2);
        }
        if(isLocked())
        {
            i = (byte)(i | 4);
        }
        if(isHidden())
        {
            i = (byte)(i | 8);
        }
        dataoutputstream.writeByte(i);
        // Writes the fields directly, which hold the same values the getters return.
        dataoutputstream.writeFloat(velocityX);
        dataoutputstream.writeFloat(velocityY);
    }

    public void handle(PacketVisitor nethandler)
    {
        nethandler.visit(this);
    }

    @Override
    public void dispatch(WorldListener listener)
    {
        // A listener that is not a PacketVisitor makes this cast throw ClassCastException.
        handle((PacketVisitor)listener);
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean flag)
    {
        active = flag;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean flag)
    {
        locked = flag;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    public void setHidden(boolean flag)
    {
        hidden = flag;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean flag)
    {
        visible = flag;
    }

    public float getVelocityX()
    {
        return velocityX;
    }

    public void setVelocityX(float f)
    {
        velocityX = f;
    }

    public float getVelocityY()
    {
        return velocityY;
    }

    public void setVelocityY(float f)
    {
        velocityY = f;
    }

    @Override
    public String getDebugInfo()
    {
        // The six values are passed to String.format in the same order the wire format uses: the
        // four flags, then the two floats.
        return String.format(FormatStrings.decodeString(""), new Object[] {
            Boolean.valueOf(isVisible()), Boolean.valueOf(isActive()), Boolean.valueOf(isLocked()), Boolean.valueOf(isHidden()), Float.valueOf(getVelocityX()), Float.valueOf(getVelocityY())
        });
    }

    private static final String label = "";
    /**
     * With the no-argument constructor these stay false and 0 until read or the setters fill them.
     */
    private boolean active;
    private boolean locked;
    private boolean hidden;
    private boolean visible;
    private float velocityX;
    private float velocityY;
}
