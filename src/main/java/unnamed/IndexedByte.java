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
    public Entity2 resolveEntry(final World world) {
        return world.getEntityById(this.index);
    }

    @Override
    public void accept(final DefaultBase visitor) {
        this.dispatch((PacketVisitor) visitor);
    }

    @Override
    public void readFields(final PacketBuffer buffer) throws IOException {
        this.index = buffer.readInt();
        this.flags = buffer.readByte();
    }

    public IndexedByte(final Entity2 entity, final byte flags) {
        this.index = entity.getIndex();
        this.flags = flags;
    }

    @Override
    public void writeFields(final PacketBuffer buffer) throws IOException {
        buffer.writeInt(this.index);
        buffer.writeByte(this.flags);
    }

    public void dispatch(final PacketVisitor visitor) {
        visitor.visit(this);
    }
}
