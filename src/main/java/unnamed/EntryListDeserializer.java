/*
 * Pairs an entity id with an optional second entity id and a flags byte, written and read as int,
 * int, byte in matching order, and dispatches itself to a PacketVisitor.
 */
package unnamed;

import java.io.IOException;

public final class EntryListDeserializer extends Packet {

	private int subId;

	private int flags;

	private int stateId;

	private static final String EMPTY = "";

	@Override
	public void write(ForwardingByteBuf buf) throws IOException {
		buf.writeInt(this.stateId);
		buf.writeInt(this.subId);
		buf.writeByte(this.flags);
	}

	public void handle(PacketVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public void handle(WorldListener listener) {
		handle((PacketVisitor) listener);
	}

	@Override
	public void read(ForwardingByteBuf buf) throws IOException {
		this.stateId = buf.readInt();
		this.subId = buf.readInt();
		this.flags = buf.readUnsignedByte();
	}

	public EntryListDeserializer(int flags, Entity entity, Entity target) {
		this.flags = flags;
		this.stateId = entity.getEntityId();
		// A missing target is encoded as -1, so readers of subId must treat -1 as no target; a
		// null entity throws NullPointerException here.
		this.subId = target != null ? target.getEntityId() : -1;
	}

	public int getStateId() {
		return this.stateId;
	}

	public EntryListDeserializer() {
	}

	public int getFlags() {
		return this.flags;
	}

	public int getSubId() {
		return subId;
	}

}
