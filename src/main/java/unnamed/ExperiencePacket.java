/*
 * Carries a progress value, a level and a total as one network packet. Read and write handle the
 * fields in matching order, and dispatch routes the packet to the handler's experience callback.
 */
package unnamed;

import java.io.IOException;

public final class ExperiencePacket extends Packet {
    private int level;
    private float progress;
    private float totalExperience;
    private static final String EMPTY_STRING = "";

    public float getProgress() {
        return this.progress;
    }

    @Override
    public void read(ForwardingByteBuf buffer) throws IOException {
        this.progress = buffer.readFloat();
        // The level travels as a short, so read and write must keep this width and the same float,
        // short, float order.
        this.level = buffer.readShort();
        this.totalExperience = buffer.readFloat();
    }

    public float getTotalExperience() {
        return this.totalExperience;
    }

    @Override
    public void dispatchTo(WorldListener listener) {
        // The listener must be a PacketVisitor; any other WorldListener makes the cast throw
        // ClassCastException.
        this.dispatchToListener(((PacketVisitor)listener));
    }

    public ExperiencePacket() {
        super();
    }

    @Override
    public void write(ForwardingByteBuf buffer) throws IOException {
        buffer.writeFloat(this.progress);
        buffer.writeShort(this.level);
        buffer.writeFloat(this.totalExperience);
    }

    public ExperiencePacket(float progress, int level, float totalExperience) {
        super();
        this.progress = progress;
        this.level = level;
        this.totalExperience = totalExperience;
    }

    public void dispatchToListener(PacketVisitor listener) {
        listener.handleExperience(this);
    }

    public int getLevel() {
        return this.level;
    }
}
