/*
 * Carries an entity's absolute position and rotation in a fixed layout: int id, three int
 * coordinates in 1/32-block units, then yaw and pitch as one byte each. The entity constructor
 * packs these values, write and read move them in the same order, and handle passes the packet on
 * through accept.
 */
package unnamed;

import java.io.IOException;

public final class EntityTeleportPacket extends Packet {

    private int z;
    private int x;
    private static final String EMPTY_STRING = "";
    private int y;
    private byte yaw;
    private int entityId;
    private byte pitch;

    public byte getPitch() {
        return pitch;
    }

    public int getZ() {
        return z;
    }

    @Override
    public void handle(WorldListener listener) {
        // The listener must also be a PacketVisitor, or this cast throws ClassCastException.
        accept((PacketVisitor) listener);
    }

    public byte getYaw() {
        return yaw;
    }

    @Override
    public void read(ForwardingByteBuf buf) throws IOException {
        // Reads must keep the order used in write.
        entityId = buf.readInt();
        x = buf.readInt();
        y = buf.readInt();
        z = buf.readInt();
        yaw = buf.readByte();
        pitch = buf.readByte();
    }

    public EntityTeleportPacket(int entityId, int x, int y, int z, byte yaw, byte pitch) {
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public EntityTeleportPacket(Entity entity) {
        entityId = entity.getEntityId();
        // Floors rather than truncates, so posX 1.5 gives 48 and -0.01 gives -1.
        x = MathHelper.floor(entity.posX * 32.0D);
        y = MathHelper.floor(entity.posY * 32.0D);
        z = MathHelper.floor(entity.posZ * 32.0D);
        // Scales 360 degrees to 256 steps; 90 degrees gives 64, and 180 gives 128, which wraps to
        // -128 as a byte.
        yaw = (byte) (int) ((entity.rotationYaw * 256F) / 360F);
        pitch = (byte) (int) ((entity.rotationPitch * 256F) / 360F);
    }

    public int getX() {
        return x;
    }

    public int getEntityId() {
        return entityId;
    }

    public EntityTeleportPacket() {
    }

    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Writes all fields of the packet into the stream.
     */
    @Override
    public void write(ForwardingByteBuf output) throws IOException {
        output.writeInt(entityId);
        output.writeInt(x);
        output.writeInt(y);
        output.writeInt(z);
        output.writeByte(yaw);
        output.writeByte(pitch);
    }

    public int getY() {
        return y;
    }
}
