/*
 * Completion reply packet whose body is a VarInt count followed by that many strings. read sizes
 * the array from the count and reads each string with a 32767-character cap, write sends the same
 * layout, and handle passes the packet to a PacketVisitor.
 */
package unnamed;

import java.io.IOException;

// The server's answer to StringTag2: the words that complete the text.
public final class SuggestionsPacket extends Packet {
    private String[] suggestions;

    public SuggestionsPacket() {
    }

    public SuggestionsPacket(String[] suggestions) {
        this.suggestions = suggestions;
    }

    public String[] getSuggestions() {
        return this.suggestions;
    }

    @Override
    public void read(ForwardingByteBuf buffer) throws IOException {
        // A count of 0 gives an empty array and reads no strings.
        this.suggestions = new String[buffer.readVarInt()];
        for (int i = 0; i < this.suggestions.length; ++i) {
            this.suggestions[i] = buffer.readString(32767);
        }
    }

    @Override
    public void write(ForwardingByteBuf buffer) throws IOException {
        buffer.writeVarInt(this.suggestions.length);
        for (int i = 0; i < this.suggestions.length; ++i) {
            buffer.writeString(this.suggestions[i]);
        }
    }

    @Override
    public void handle(WorldListener listener) {
        ((PacketVisitor) listener).handleSuggestions(this);
    }
}
