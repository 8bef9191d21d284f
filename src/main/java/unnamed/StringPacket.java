/*
 * Packet carrying one string, cut to 100 characters on construction and read with a limit of 100,
 * then dispatched to a PacketHandler2's handleString.
 */
package unnamed;

import java.io.IOException;

public final class StringPacket extends Packet {
    
    private String text;
    
    private static final String EMPTY = "";
    
    @Override
    public String describe() {
        return String.format(
            ComponentRenderer.decodeString(EMPTY),
            new Object[] { text }
        );
    }

    public void process(PacketHandler2 handler) {
        handler.handleString(this);
    }
    
    @Override
    public void handle(final WorldListener handler) {
        // The listener must be a PacketHandler2; any other type throws ClassCastException.
        process((PacketHandler2) handler);
    }

    @Override
    public void write(ForwardingByteBuf buf) throws IOException {
        buf.writeString(text);
    }

    @Override
    public void read(ForwardingByteBuf buf) throws IOException {
        this.text = buf.readString(100);
    }
    
    /**
     * text must not be null; longer text keeps only its first 100 characters, so 150 characters
     * become 100.
     */
    public StringPacket(String text) {
        if (text.length() > 100)
            text = text.substring(0, 100);
        this.text = text;
    }
    
    public StringPacket() {}

    /**
     * Gets the text contained in the String packet.
     */
    public String getText() {
        return text;
    }
    
}
