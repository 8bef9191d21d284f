/*
 * Carries a three-part version number as a packet, reading and writing it as three ints in the
 * order major, minor, revision, and hands itself to a visitor on dispatch.
 */
package unnamed;

import java.io.IOException;

public final class VersionInfo extends Packet
{
    private int minor;
    private int revision;
    private int major;
    private static final String EMPTY = "";
    
    /**
     * Leaves all three parts at zero until read() fills them.
     */
    public VersionInfo() {
    }
    
    public int getMinor() {
        return this.minor;
    }
    
    public int getMajor() {
        return this.major;
    }
    
    @Override
    public void read(final ForwardingByteBuf packetBuffer) throws IOException {
        this.major = packetBuffer.readInt();
        this.minor = packetBuffer.readInt();
        this.revision = packetBuffer.readInt();
    }
    
    @Override
    public void write(final ForwardingByteBuf packetBuffer) throws IOException {
        packetBuffer.writeInt(this.major);
        packetBuffer.writeInt(this.minor);
        packetBuffer.writeInt(this.revision);
    }
    
    public int getRevision() {
        return this.revision;
    }
    
    public VersionInfo(final int major, final int minor, final int revision) {
        this.major = major;
        this.minor = minor;
        this.revision = revision;
    }
    
    @Override
    public void accept(final WorldListener worldListener) {
        // Throws ClassCastException if the listener does not also implement PacketVisitor.
        this.visit((PacketVisitor)worldListener);
    }
    
    public void visit(final PacketVisitor packetVisitor) {
        packetVisitor.visit(this);
    }
}
