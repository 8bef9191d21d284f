/*
 * Carries yaw, pitch and two flags as one packet. write sends them in field order and read
 * restores them in that same order, then dispatch hands the packet to the look handler.
 */
package unnamed;

import java.io.IOException;

public final class PlayerLookPacket extends Packet {
    private float yaw;
    private float pitch;
    private boolean onGround;
    private boolean flying;
    private static final String EMPTY_STRING = "";

    public PlayerLookPacket() {
        super();
    }

    public PlayerLookPacket(float yaw, float pitch, boolean onGround, boolean flying) {
        super();
        this.yaw = yaw;
        this.pitch = pitch;
        this.onGround = onGround;
        this.flying = flying;
    }

    @Override
    public void read(ForwardingByteBuf buffer) throws IOException {
        // The order is two floats, then two booleans; changing it here without changing write
        // breaks decoding on the other side.
        this.yaw = buffer.readFloat();
        this.pitch = buffer.readFloat();
        this.onGround = buffer.readBoolean();
        this.flying = buffer.readBoolean();
    }

    @Override
    public void dispatchTo(WorldListener listener) {
        // Only a PacketHandler2 can receive this packet; other listener types fail the cast.
        this.dispatchToListener(((PacketHandler2)listener));
    }

    public void dispatchToListener(PacketHandler2 listener) {
        listener.handleLook(this);
    }

    @Override
    public void write(ForwardingByteBuf buffer) throws IOException {
        buffer.writeFloat(this.yaw);
        buffer.writeFloat(this.pitch);
        buffer.writeBoolean(this.onGround);
        buffer.writeBoolean(this.flying);
    }

    public float getYaw() {
        return this.yaw;
    }

    public float getPitch() {
        return this.pitch;
    }

    public boolean isOnGround() {
        return this.onGround;
    }

    public boolean isFlying() {
        return this.flying;
    }
}
