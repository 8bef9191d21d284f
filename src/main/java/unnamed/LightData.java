/*
 * Network packet that carries a block position, two light values and a block. It is filled either
 * by the full constructor or by read, and write sends its fields in the same order that read
 * expects them. Handling goes through accept, which hands the packet to the listener's visitLight.
 */
package unnamed;

import java.io.IOException;

public final class LightData extends Packet {
    private int originX;
    private int originY;
    private int originZ;
    private int skyLight;
    private int blockLight;
    private BlockBase block;
    private static final String placeholder = "";

    public int getOriginX() {
        return this.originX;
    }

    public int getSkyLight() {
        return this.skyLight;
    }

    public LightData(int originX, int originY, int originZ, BlockBase block, int skyLight, int blockLight) {
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
        this.skyLight = skyLight;
        this.blockLight = blockLight;
        this.block = block;
    }

    public void visit(PacketVisitor visitor) {
        visitor.visitLight(this);
    }

    @Override
    public void accept(WorldListener listener) {
        // The listener must also be a PacketVisitor, or this cast throws ClassCastException.
        this.visit((PacketVisitor)listener);
    }

    @Override
    public void read(ForwardingByteBuf buf) throws IOException {
        this.originX = buf.readInt();
        // Y travels as a short, so only values from -32768 to 32767 survive the trip, while X and
        // Z use full ints.
        this.originY = buf.readShort();
        this.originZ = buf.readInt();
        // Both light values are read as unsigned bytes, so each ranges from 0 to 255.
        this.skyLight = buf.readUnsignedByte();
        this.blockLight = buf.readUnsignedByte();
        // The id is masked to its low 12 bits (0 to 4095) before the lookup, so 4097 resolves as
        // 1.
        this.block = BlockBase.fromId(buf.readVarInt() & 4095);
    }

    public int getOriginY() {
        return this.originY;
    }

    public BlockBase getBlock() {
        return this.block;
    }

    public int getBlockLight() {
        return this.blockLight;
    }

    public int getOriginZ() {
        return this.originZ;
    }

    @Override
    public void write(ForwardingByteBuf buf) throws IOException {
        buf.writeInt(this.originX);
        buf.writeShort(this.originY);
        buf.writeInt(this.originZ);
        buf.writeByte(this.skyLight);
        buf.writeByte(this.blockLight);
        // Writes the value from getShapeOf, masked to the same 12 bits that read keeps.
        buf.writeVarInt(BlockBase.getShapeOf(this.block) & 4095);
    }

    public LightData() {
    }
}
