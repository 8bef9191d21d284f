/*
 * Ordered list of TradeOffer entries that can be loaded from a compound tag, matched against
 * offered item stacks, merged with new offers and exchanged over a byte buffer. findEffect tries a
 * hinted index and otherwise returns the first entry that matches. putEffect either replaces a
 * matching entry or appends a new one. read and write use the same layout: a one-byte count, then
 * for each entry the stack, the result, a presence flag with an optional holder, and the flagged
 * boolean.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class EffectList extends ArrayList
{
    private static final String EMPTY = "";
    
    public EffectList(final CompoundTag nbt) {
        this.readNbt(nbt);
    }
    
    public TradeOffer findEffect(final ItemStack4 itemStack4, final ItemStack4 itemStack5, final int n) {
        // The hint is used only when it lies strictly between 0 and size; if the hinted entry
        // fails the test, null is returned without scanning. An entry matches when the first stack
        // has the same item and at least its count, and the second stack is null exactly when the
        // entry has no holder, otherwise the same item with enough count. Example: an entry
        // needing 5 of an item and a first stack of 3 gives null.
        if (n > 0 && n < this.size()) {
            final TradeOffer chunkSection = (TradeOffer)this.get(n);
            return (itemStack4.getItem() == chunkSection.getStack().getItem() && ((itemStack5 == null && !chunkSection.hasHolder()) || (chunkSection.hasHolder() && itemStack5 != null && chunkSection.getHolder().getItem() == itemStack5.getItem())) && itemStack4.stackSize >= chunkSection.getStack().stackSize && (!chunkSection.hasHolder() || itemStack5.stackSize >= chunkSection.getHolder().stackSize)) ? chunkSection : null;
        }
        // Same test as above; the earliest qualifying entry wins.
        for (int i = 0; i < this.size(); ++i) {
            final TradeOffer chunkSection2 = (TradeOffer)this.get(i);
            if (itemStack4.getItem() == chunkSection2.getStack().getItem() && itemStack4.stackSize >= chunkSection2.getStack().stackSize && ((!chunkSection2.hasHolder() && itemStack5 == null) || (chunkSection2.hasHolder() && itemStack5 != null && chunkSection2.getHolder().getItem() == itemStack5.getItem() && itemStack5.stackSize >= chunkSection2.getHolder().stackSize))) {
                return chunkSection2;
            }
        }
        return null;
    }
    
    public TradeOffer findRecipe(final ItemStack4 first, final ItemStack4 second, final int index) {
        return this.findEffect(first, second, index);
    }

    public EffectList() {
    }
    
    /**
     * Only the first entry that matches is considered: the new offer replaces it if isBetterThan,
     * otherwise it is dropped. With no match it is appended.
     */
    public void putEffect(final TradeOffer chunkSection) {
        for (int i = 0; i < this.size(); ++i) {
            final TradeOffer chunkSection2 = (TradeOffer)this.get(i);
            if (chunkSection.matches(chunkSection2)) {
                if (chunkSection.isBetterThan(chunkSection2)) {
                    this.set(i, chunkSection);
                    return;
                }
                return;
            }
        }
        this.add(chunkSection);
    }
    
    public static EffectList read(final ForwardingByteBuf forwardingByteBuf) throws IOException {
        final EffectList list = new EffectList();
        // Count read as an unsigned byte, 0 to 255.
        for (int n = forwardingByteBuf.readByte() & 0xFF, i = 0; i < n; ++i) {
            final ItemStack4 descriptor = forwardingByteBuf.readDescriptor();
            final ItemStack4 descriptor2 = forwardingByteBuf.readDescriptor();
            ItemStack4 descriptor3 = null;
            if (forwardingByteBuf.readBoolean()) {
                descriptor3 = forwardingByteBuf.readDescriptor();
            }
            final boolean boolean1 = forwardingByteBuf.readBoolean();
            // Constructor takes stack, holder, result, while the stream order is stack, result,
            // holder; write emits the fields in that same stream order.
            final TradeOffer chunkSection = new TradeOffer(descriptor, descriptor3, descriptor2);
            if (boolean1) {
                chunkSection.setFlagged();
            }
            list.add(chunkSection);
        }
        return list;
    }
    
    public void write(final ForwardingByteBuf forwardingByteBuf) throws IOException {
        // Count written as a single byte, which read interprets as unsigned.
        forwardingByteBuf.writeByte((byte)(this.size() & 0xFF));
        for (int i = 0; i < this.size(); ++i) {
            final TradeOffer chunkSection = (TradeOffer)this.get(i);
            forwardingByteBuf.writeDescriptor(chunkSection.getStack());
            forwardingByteBuf.writeDescriptor(chunkSection.getResult());
            final ItemStack4 secondary;
            forwardingByteBuf.writeBoolean((secondary = chunkSection.getHolder()) != null);
            if (secondary != null) {
                forwardingByteBuf.writeDescriptor(secondary);
            }
            forwardingByteBuf.writeBoolean(chunkSection.isFlagged());
        }
    }
    
    public void readNbt(final CompoundTag compoundTag) {
        final ListTag list = compoundTag.getList(Container.transformChars(""), 10);
        for (int i = 0; i < list.size(); ++i) {
            // Entries are appended after whatever the list already holds.
            this.add(new TradeOffer(list.getCompound(i)));
        }
    }
    
    public CompoundTag toNbt() {
        final CompoundTag compoundTag = new CompoundTag();
        final ListTag list = new ListTag();
        for (int i = 0; i < this.size(); ++i) {
            list.add(((TradeOffer)this.get(i)).toNbt());
        }
        compoundTag.put(StringHelper.decode(""), list);
        return compoundTag;
    }
    
    // XORs characters from the end, alternating between two keys
    public static String decode(final String s) {
        final int n = (0x3 ^ 0x5) << 4 ^ 0x4 << 1;
        final int length = s.length();
        final char[] value = new char[length];
        int n2 = length - 1;
        final int n3 = 0x5 << 4 ^ 0x1;
        final int n4 = (0x2 ^ 0x5) << 4;
        int n5 = length - 1;
        // Fills the output from the last index backwards, using n4 for the last character, then
        // n3, and so on alternately. For length 3, indices 2, 1 and 0 use n4, n3 and n4, after
        // which the break stops the loop without reading past index 0.
        while (n5 >= 0) {
            value[n2--] = (char)(s.charAt(n5--) ^ n4);
            if (n2 < 0) {
                break;
            }
            value[n2--] = (char)(s.charAt(n5--) ^ n3);
        }
        return new String(value);
    }
}
