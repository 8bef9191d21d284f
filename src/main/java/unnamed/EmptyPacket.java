/*
 * A packet with no payload: read and write transfer nothing, it reports itself as urgent, and it
 * reaches visitors through handleEmptyPacket.
 */
package unnamed;

import java.io.IOException;

public final class EmptyPacket extends Packet {

	@Override
	public void read(ForwardingByteBuf forwardingbytebuf) throws IOException {

	}

	@Override
	public void write(ForwardingByteBuf forwardingbytebuf) throws IOException {

	}

	public void acceptVisitor(PacketHandler3 packetvisitor) {
		packetvisitor.handleEmptyPacket(this);
	}

	@Override
	public boolean isUrgent() {
		return true;
	}

	@Override
	public void accept(WorldListener packetvisitor) {
		// Casts the listener to PacketHandler3, so a listener of any other type throws
		// ClassCastException.
		acceptVisitor((PacketHandler3) packetvisitor);
	}

	private static final String EMPTY_STRING = "";
}
