/*
 * Defines a packet that carries six values: a string, a byte-sized count, two enums sent as byte
 * ids, and two booleans. read() and write() handle the fields in the same order, so both sides
 * must keep that order. describe() formats all six into text. The second block of getters returns
 * the same fields as the first under other names. accept() casts its visitor to PacketHandler2 and
 * hands the packet to it.
 */
package unnamed;

import java.io.IOException;

public final class ProfileEntry extends Packet
{
    private String name;
    private int count;
    private ProfileKind kind;
    private boolean enabled;
    private FilterFormat category;
    private boolean hidden;

    public ProfileEntry()
    {
    }

    public ProfileEntry(final String name, final int count, final ProfileKind kind, final boolean enabled, final FilterFormat category, final boolean hidden)
    {
        this.name = name;
        this.count = count;
        this.kind = kind;
        this.enabled = enabled;
        this.category = category;
        this.hidden = hidden;
    }

	@Override
    public void read(final ForwardingByteBuf buffer) throws IOException
    {
        this.name = buffer.readString(7);
        // readByte is signed, so the decoded count lies between -128 and 127.
        this.count = buffer.readByte();
        // Enums are rebuilt from byte ids with valueOf and written back with getId. The two
        // mappings must agree for a value to survive a round trip.
        this.kind = ProfileKind.valueOf(buffer.readByte());
        this.enabled = buffer.readBoolean();
        this.category = FilterFormat.valueOf(buffer.readByte());
        this.hidden = buffer.readBoolean();
    }

	@Override
    public void write(final ForwardingByteBuf buffer) throws IOException
    {
        // The write order mirrors read() exactly: name, count, kind id, enabled, category id,
        // hidden. Any reordering corrupts decoding on the other side.
        buffer.writeString(this.name);
        buffer.writeByte(this.count);
        buffer.writeByte(this.kind.getId());
        buffer.writeBoolean(this.enabled);
        buffer.writeByte(this.category.getId());
        buffer.writeBoolean(this.hidden);
    }

	@Override
    public String describe()
    {
        // Passes the six fields in declaration order, with the primitives boxed, as arguments to
        // the resolved format string.
        return String.format(PacketText.resolve(""), this.name, Integer.valueOf(this.count), this.kind, Boolean.valueOf(this.enabled), this.category, Boolean.valueOf(this.hidden));
    }

    public String getName()
    {
        return this.name;
    }

    public int getCount()
    {
        return this.count;
    }

    public ProfileKind getKind()
    {
        return this.kind;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public FilterFormat getCategory()
    {
        return this.category;
    }

    public boolean isHidden()
    {
        return this.hidden;
    }

	@Override
    public void accept(final WorldListener visitor) {
        // The visitor must also be a PacketHandler2, or the cast throws ClassCastException.
        this.visit((PacketHandler2)visitor);
    }

    public void visit(final PacketHandler2 handler) {
        handler.handle(this);
    }
    
    private static final String EMPTY = "";
    /**
     * This getter and the five below it return the same fields as getName through isHidden, in the
     * same order.
     */
    public String getLanguage()
    {
        return this.name;
    }

    public int getViewDistance()
    {
        return this.count;
    }

    public ProfileKind getChatVisibility()
    {
        return this.kind;
    }

    public boolean isColorsEnabled()
    {
        return this.enabled;
    }

    public FilterFormat getDifficulty()
    {
        return this.category;
    }

    public boolean isCapeShown()
    {
        return this.hidden;
    }
}
