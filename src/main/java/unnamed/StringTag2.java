/*
 * Chat completion request packet: the text goes out through writeString and comes back through
 * readString capped at 100 characters, and handle passes the packet to a PacketHandler2.
 */
package unnamed;

import java.io.IOException;

// Sent by the chat screen when the player asks to complete the word before the cursor: the text typed so far.
public final class StringTag2 extends Packet {
    private String text;

    public StringTag2() {
    }

    public StringTag2(String text) {
        // Truncating to 100 here keeps write from sending more than read accepts.
        this.text = text.length() > 100 ? text.substring(0, 100) : text;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public void read(ForwardingByteBuf buffer) throws IOException {
        this.text = buffer.readString(100);
    }

    @Override
    public void write(ForwardingByteBuf buffer) throws IOException {
        buffer.writeString(this.text);
    }

    @Override
    public void handle(WorldListener listener) {
        ((PacketHandler2) listener).handleTabComplete(this);
    }
}
