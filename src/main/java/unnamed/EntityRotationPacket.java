/*
 * Carries an entity id and three velocity components as fixed-point ints, scaled by 8000 and
 * clamped to ±3.9 so each fits a signed short on the wire. write and read use the same
 * int-then-three-shorts order, and handle dispatches to a PacketVisitor.
 */
package unnamed;

import java.io.IOException;

public final class EntityRotationPacket extends Packet {
    private int entityId;
    private int x;
    private int z;
    private int y;

    public EntityRotationPacket(int entityIdIn, double distanceX, double distanceY, double distanceZ) {
        entityId = entityIdIn;

        if (distanceX < -3.9D)
            distanceX = -3.9D;

        if (distanceY < -3.9D)
            distanceY = -3.9D;

        if (distanceZ < -3.9D)
            distanceZ = -3.9D;

        if (distanceX > 3.9D)
            distanceX = 3.9D;

        if (distanceY > 3.9D)
            distanceY = 3.9D;

        if (distanceZ > 3.9D)
            distanceZ = 3.9D;

        // Truncates toward zero after scaling: 0.5 becomes 4000, and the 3.9 limit gives 31200,
        // inside the short range of ±32767.
        this.x = (int) (distanceX * 8000.0D);
        this.y = (int) (distanceY * 8000.0D);
        this.z = (int) (distanceZ * 8000.0D);
        return;
    }

    private static final String EMPTY_STRING = "";

    public EntityRotationPacket() {
        super();
        return;
    }

    public void accept(PacketVisitor visitor) {
        visitor.visitEntityRotation(this);
    }

    @Override
    public void handle(WorldListener handler) {
        // The handler must also be a PacketVisitor, or the cast throws ClassCastException.
        accept((PacketVisitor) handler);
    }
    
    @Override
    public void read(ForwardingByteBuf buffer) throws IOException {
        entityId = buffer.readInt();
        // Fields must be read in the same order that write sends them.
        x = buffer.readShort();
        y = buffer.readShort();
        z = buffer.readShort();
        return;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getId() {
        return entityId;
    }

    public EntityRotationPacket(Entity entity) {
        // Uses the entity's motion values, not its position.
        this(entity.getEntityId(), entity.motionX, entity.motionY, entity.motionZ);
        return;
    }

    public int getZ() {
        return z;
    }
    
    @Override
    public void write(ForwardingByteBuf buffer) throws IOException {
        buffer.writeInt(this.entityId);
        buffer.writeShort(this.x);
        buffer.writeShort(this.y);
        buffer.writeShort(this.z);
        return;
    }

    @Override
    public String toString() {
        // Divides by 8000 to show the values back in their unscaled units.
        return String.format(FormattedException.decodeString(EMPTY_STRING), 
        		Integer.valueOf(entityId), 
        		Float.valueOf((float) x / 8000.0F),
        		Float.valueOf((float) y / 8000.0F),
        		Float.valueOf((float) z / 8000.0F));
    }
}
