/*
 * Packet carrying one status action as a single byte. write sends the ordinal, read maps it back
 * through fromId, and handle passes the packet to the listener's status handler.
 */
package unnamed;

import java.io.IOException;

public final class ClientStatusPacket extends Packet {

    private ClientStatusAction action;

    /**
     * The empty constructor leaves action null until read fills it.
     */
    public ClientStatusPacket() {
    }

    public ClientStatusPacket(ClientStatusAction action) {
        this.action = action;
    }

    public ClientStatusAction getAction() {
        return this.action;
    }

    @Override
    public void read(ForwardingByteBuf buffer) throws IOException {
        // A byte outside the known ids yields a null action.
        this.action = ClientStatusAction.fromId(buffer.readByte());
    }

    @Override
    public void write(ForwardingByteBuf buffer) throws IOException {
        buffer.writeByte(this.action.ordinal());
    }

    @Override
    public void handle(WorldListener listener) {
        ((PacketHandler2) listener).handleClientStatus(this);
    }
}
