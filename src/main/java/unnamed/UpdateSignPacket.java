/*
 * A sign-edit packet carrying a block position and four text lines. The wire order is an int x, a
 * short y, an int z, then four strings, and read and write must keep that order. Each line is read
 * with a length cap of 15. handle passes the packet to the listener's handleUpdateSign.
 */
package unnamed;

import java.io.IOException;

public final class UpdateSignPacket extends Packet
{
    private String[] lines;
    private int x;
    private int z;
    private int y;
    private static final String EMPTY = "";

    @Override
	public void read(final ForwardingByteBuf buffer) throws IOException {
        this.x = buffer.readInt();
        // y travels as a short, so values outside -32768 to 32767 lose their high bits on write.
        this.y = buffer.readShort();
        this.z = buffer.readInt();
        this.lines = new String[4];
        for (int i = 0; i < 4; ++i) {
            this.lines[i] = buffer.readString(15);
        }
    }

    public void dispatch(final PacketHandler2 handler) {
        handler.handleUpdateSign(this);
    }

    @Override
	public void handle(final WorldListener handler) {
        // The cast requires the listener to be a PacketHandler2; any other type throws
        // ClassCastException.
        this.dispatch((PacketHandler2)handler);
    }

    @Override
	public void write(final ForwardingByteBuf buffer) throws IOException {
        buffer.writeInt(this.x);
        buffer.writeShort(this.y);
        buffer.writeInt(this.z);
        for (int i = 0, length = 4; i < length; ++i) {
            buffer.writeString(this.lines[i]);
        }
    }

    public UpdateSignPacket() {
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getZ() {
        return this.z;
    }

    public String[] getLines() {
        // Returns the internal array, so a caller's edits change this packet.
        return this.lines;
    }

    public UpdateSignPacket(final int x, final int y, final int z, final String[] lines) {
        this.x = x;
        this.y = y;
        this.z = z;
        // Copies the first four entries into a new array. The input must hold at least four
        // entries, or indexing throws.
        this.lines = new String[] { lines[0], lines[1], lines[2], lines[3] };
    }
}
