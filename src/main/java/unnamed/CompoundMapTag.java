/*
 * A packet carrying a map from Statistic keys to integer values. On the wire it is a VarInt count
 * followed by that many name-string/VarInt pairs. read resolves each name through
 * KeywordTables.lookup, and write sends each key's statId. Visitors reach the packet through
 * accept.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public final class CompoundMapTag extends Packet {
    private Map entries;
    private static final String EMPTY_STRING;

    @Override
    public void read(final ForwardingByteBuf buffer) throws IOException {
        final int size = buffer.readVarInt();
        this.entries = Maps.newHashMap();
        int index;
        for (int i = index = 0; i < size; i = index) {
            // The value is read even when the name does not resolve, which keeps the stream
            // aligned. A pair whose lookup returns null is dropped, so the map can hold fewer
            // entries than the count.
            final Statistic Statistic = KeywordTables.lookup(buffer.readString(32767));
            final int value = buffer.readVarInt();
            if (Statistic != null) {
                this.entries.put(Statistic, value);
            }
            ++index;
        }
    }

    @Override
    public void write(final ForwardingByteBuf buffer) throws IOException {
        // The count equals the map size. Every key must be a Statistic and every value an Integer,
        // or the casts below throw ClassCastException.
        buffer.writeVarInt(this.entries.size());
        Iterator iterator;
        for (Iterator iteratorCopy = iterator = this.entries.entrySet().iterator(); iteratorCopy.hasNext(); iteratorCopy = iterator) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            buffer.writeString(((Statistic)entry.getKey()).statId);
            buffer.writeVarInt((Integer) entry.getValue());
        }
    }

    public Map getEntries() {
        return this.entries;
    }

    public CompoundMapTag() {
    }

    @Override
    public String describe() {
        return String.format(FormatDecoder.decodeString(CompoundMapTag.EMPTY_STRING), this.entries.size());
    }

    public CompoundMapTag(final Map entries) {
        this.entries = entries;
    }

    @Override
    public void accept(final WorldListener visitor) {
        // The listener must also be a PacketVisitor, or this cast throws ClassCastException.
        this.acceptVisitor((PacketVisitor)visitor);
    }

    public void acceptVisitor(final PacketVisitor visitor) {
        visitor.visit(this);
    }

    static {
        EMPTY_STRING = "";
    }
}
