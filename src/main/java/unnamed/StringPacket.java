package unnamed;

import java.io.IOException;

public final class StringPacket extends Packet {
    
    private String text;
    
    private static final String EMPTY = "";
    
    @Override
    public String toString3() {
        return String.format(
            ComponentRenderer.decodeString(EMPTY),
            new Object[] { text }
        );
    }

    public void process(GamePacketHandler handler) {
        handler.handleString(this);
    }
    
    @Override
    public void handle(final PacketHandler handler) {
        process((GamePacketHandler) handler);
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeString(text);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.text = buf.readString(100);
    }
    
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
