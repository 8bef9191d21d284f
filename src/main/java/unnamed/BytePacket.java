/*
 * Carries one int over the network as a single byte. read and write fill and emit that value
 * through the buffer. handle passes the packet to a PacketHandler2 through a double dispatch.
 */
package unnamed;

import java.io.IOException;

public final class BytePacket extends Packet
{
    private static final String EMPTY = "";
    private int value;
    
    public BytePacket(final int value) { this.value = value; }
    
    public BytePacket() {}
    
    @Override
    public void handle(final WorldListener defaultBase) { this.accept((PacketHandler2)defaultBase); }
    
    @Override
    public void read(final ForwardingByteBuf forwardingByteBuf) throws IOException { this.value = forwardingByteBuf.readByte(); }
    
    @Override
    public void write(final ForwardingByteBuf forwardingByteBuf) throws IOException { forwardingByteBuf.writeByte(this.value); }
    
    public void accept(final PacketHandler2 packetHandler2) { packetHandler2.handle(this); }
}
