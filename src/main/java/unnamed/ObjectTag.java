/*
 * A packet carrying one text component, sent as a JSON string. flagSet defaults to true and is not
 * part of read or write, so a packet filled by read always reports true. Dispatch goes from accept
 * through visit to the visitor's visitObject.
 */
package unnamed;

import java.io.IOException;

public final class ObjectTag extends Packet {

    private boolean flagSet = true;
    private TextComponent value;
    private static final String EMPTY_STRING = "";

    public ObjectTag() {
    }

    public ObjectTag(TextComponent value, boolean flagSet) {
        this.value = value;
        this.flagSet = flagSet;
    }

    public ObjectTag(TextComponent value) {
        this(value, true);
    }

    @Override
    public void read(ForwardingByteBuf input) throws IOException {
        // The incoming string is limited to 32767 characters before it is parsed as JSON.
        this.value = TextComponent.serializer.fromJson(input.readString(32767));
    }

    @Override
    public void write(ForwardingByteBuf output) throws IOException {
        output.writeString(TextComponent.serializer.toJson(this.value));
    }

    public void visit(PacketVisitor visitor) {
        visitor.visitObject(this);
    }

    @Override
    public String describe() {
        return String.format(FormatDecoder.decode(""), value);
    }

    @Override
    public void accept(WorldListener visitor) {
        // The listener must also be a PacketVisitor, otherwise the cast throws ClassCastException.
        visit((PacketVisitor) visitor);
    }

    public boolean isFlagSet() {
        return this.flagSet;
    }

    public TextComponent getValue() {
        return this.value;
    }

}
