/*
 * Carries two small integers as a packet, each read as a signed byte and written as one byte.
 * dispatch casts the listener to PacketHandler2 and passes this packet to its handle method.
 */
package unnamed;

import java.io.IOException;

public final class BytePairPacket extends Packet {
	private int x, y;

	public BytePairPacket(final int x, final int y) {
		this.x = x;
		this.y = y;
	}

	public BytePairPacket() {
	}

	@Override
	public void read(final ForwardingByteBuf pkt) throws IOException {
		// readByte is signed, so only values from -128 to 127 survive a write and read, because
		// write keeps only the low 8 bits.
		x = pkt.readByte();
		y = pkt.readByte();
	}

	@Override
	public void write(final ForwardingByteBuf buffer) throws IOException {
		buffer.writeByte(x);
		buffer.writeByte(y);
	}

	public void processPacket(final PacketHandler2 handler) {
		handler.handle(this);
	}

	@Override
	public void dispatch(final WorldListener handler) {
		processPacket((PacketHandler2) handler);
	}

	@Override
	public String describe() {
		return String.format(TagName.decodeString(""), x, y);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
