/*
 * Packet carrying a window id and a list of items. read and write use the same order, an int id
 * then the list through TagCompound, and processPacket routes the packet to the handler through
 * the visitor interface.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class WindowItemsPacket extends Packet {
    private List items;

    private static final String EMPTY_STRING = "";

    private int windowId;

    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void read(ForwardingByteBuf buf) throws IOException {
        this.windowId = buf.readInt();
        this.items = TagCompound.readList(buf);
    }

    @Override
    public void processPacket(WorldListener handler) {
        // The cast throws ClassCastException if the handler does not also implement PacketVisitor.
        this.accept((PacketVisitor) handler);
    }

    @Override
    public void write(ForwardingByteBuf buf) throws IOException {
        buf.writeInt(this.windowId);
        TagCompound.writeAll(this.items, buf);
    }

    /**
     * The no-argument form leaves both fields unset until read fills them from the buffer.
     */
    public WindowItemsPacket() {
    }

    public WindowItemsPacket(int windowId, TagCompound compound, boolean full) {
        this.windowId = windowId;
        // full sends every entry from getAll; otherwise only what collectDirty returns is sent.
        if (full) {
            this.items = compound.getAll();
        } else {
            this.items = compound.collectDirty();
        }
    }

    public List getItems() {
        return this.items;
    }

    public int getWindowId() {
        return this.windowId;
    }
}
