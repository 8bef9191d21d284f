/*
 * Carries a kind byte, a variant short and an item descriptor between peers, with write and read
 * using the same field order, and dispatches itself to a PacketVisitor.
 */
package unnamed;

import java.io.IOException;

public final class BlockEntityPacket extends Packet {

	private static final String EMPTY = "";

	private int variant;

	private int kind;

	private ItemStack4 data;

	public ItemStack4 getData() {
		return this.data;
	}

	public void handle(PacketVisitor visitor) {
		visitor.visit(this);
	}

	public int getKind() {
		return this.kind;
	}

	@Override
	public void write(ForwardingByteBuf buf) throws IOException {
		buf.writeByte(this.kind);
		buf.writeShort(this.variant);
		buf.writeDescriptor(this.data);
	}

	@Override
	public void handle(WorldListener listener) {
		// The listener must also implement PacketVisitor, or this cast throws ClassCastException.
		handle((PacketVisitor) listener);
	}

	public BlockEntityPacket() {
	}

	@Override
	public void read(ForwardingByteBuf buf) throws IOException {
		// Fields are read in exactly the order write emits them, and reordering either side
		// misaligns every later field.
		this.kind = buf.readByte();
		this.variant = buf.readShort();
		this.data = buf.readDescriptor();
	}

	public BlockEntityPacket(int kind, int variant, ItemStack4 data) {
		this.kind = kind;
		this.variant = variant;
		// Null data stays null instead of calling copy() on it.
		this.data = data == null ? null : data.copy();
	}

	public int getVariant() {
		return this.variant;
	}
}
