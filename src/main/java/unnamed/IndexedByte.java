package unnamed;

import java.io.IOException;

/**
 * Packet carrying an entity index and a status byte.
 */
public final class IndexedByte extends Packet {
    private int index;
    private byte flags;

    public byte getFlags() {
        return this.flags;
    }

    public IndexedByte() {
    }


    /**
     * Looks up the entity with the stored index.
     *
     * @param world the world instance to query
     * @return the entity returned by the world
     */
    public Entity resolveEntry(final World world) {
        return world.getEntityById(this.index);
    }

    @Override
    public void accept(final WorldListener visitor) {
        this.dispatch((PacketVisitor) visitor);
    }

    @Override
    public void read(final ForwardingByteBuf buffer) throws IOException {
        this.index = buffer.readInt();
        this.flags = buffer.readByte();
    }

    public IndexedByte(final Entity entity, final byte flags) {
        this.index = entity.getEntityId();
        this.flags = flags;
    }

    @Override
    public void write(final ForwardingByteBuf buffer) throws IOException {
        buffer.writeInt(this.index);
        buffer.writeByte(this.flags);
    }

    public void dispatch(final PacketVisitor visitor) {
        visitor.visit(this);
    }
}
