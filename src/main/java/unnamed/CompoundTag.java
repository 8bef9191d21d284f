/*
 * A keyed set of tags that writes itself as a run of entries, each a type byte, a UTF key and the
 * tag's own payload, closed by a zero byte. Reading limits nesting depth and charges an estimated
 * cost to a BoundedCounter for each compound, key and replaced entry. Typed getters never return
 * null for absent or mismatched keys: numbers give zero, strings an empty string, arrays empty
 * arrays, and compounds or lists fresh empty tags that are not stored. Most remaining methods are
 * other names that forward to one implementation.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CompoundTag extends NbtTag {
    /**
     * Wildcard for hasKey(key, type): instead of one exact type it accepts any numeric tag, type
     * ids 1 through 6.
     */
    private static final int ANY_NUMBER = 99;
    /**
     * Backed by a HashMap, so write and toString emit entries in hash order, not insertion order.
     */
    private Map<String, NbtTag> tags = new HashMap<String, NbtTag>();

    public CompoundTag() {
    }

    @Override
    public void write(DataOutput output) throws IOException {
        Iterator<Map.Entry<String, NbtTag>> iterator = this.tags.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, NbtTag> entry = iterator.next();
            NbtTag tag = entry.getValue();
            // An entry whose tag reports type 0 writes only that byte, with no key or payload, and
            // on reading that byte ends the compound.
            output.writeByte(tag.getTypeId());

            if (tag.getTypeId() != 0) {
                output.writeUTF(entry.getKey());
                tag.write(output);
            }
        }

        // This trailing zero is the end marker read loops until, so an empty compound is the
        // single byte 0.
        output.writeByte(0);
    }

    @Override
    public void read(DataInput input, int depth, BoundedCounter counter) throws IOException {
        // Each nested read passes depth + 1, so a compound reached at depth 513 or deeper fails
        // with an exception before reading anything.
        if (depth > 512) {
            throw new RuntimeException("Compound tag nesting exceeds 512 levels");
        }

        // Each compound charges 384 before its entries; a key of 5 characters then adds 224 + 16 *
        // 5 = 304.
        counter.add(384L);
        // Clearing first means a reused tag ends up with only the entries just read.
        this.tags.clear();
        byte type;

        while ((type = input.readByte()) != 0) {
            String key = input.readUTF();
            counter.add((long)(224 + 16 * key.length()));
            NbtTag tag = NbtTag.create(type);

            // A null from NbtTag.create is reported as an unknown type, naming the key, instead of
            // being stored.
            if (tag == null) {
                throw new IOException("Unknown tag type " + type + " under key " + key);
            }

            tag.read(input, depth + 1, counter);

            // A key repeated in the input keeps its last value, and each repeat charges another
            // 288.
            if (this.tags.put(key, tag) != null) {
                counter.add(288L);
            }
        }
    }

    @Override
    public byte getTypeId() {
        // Type id 10 is what hasKey, getCompound and getTagType compare against for compounds.
        return (byte)10;
    }

    public Set<String> keySet() {
        return this.tags.keySet();
    }

    public Set<String> getKeys() {
        return this.keySet();
    }

    public Set<String> keys() {
        return this.keySet();
    }

    public void put(String key, int value) {
        this.putInt(key, value);
    }

    /**
     * The tag itself is stored, not a copy, so later changes to it show through this compound.
     */
    public void put(String key, NbtTag tag) {
        this.tags.put(key, tag);
    }

    public void setTag(String key, NbtTag tag) {
        this.put(key, tag);
    }

    public void putCompound(String key, CompoundTag tag) {
        this.put(key, tag);
    }

    public void setCompoundTag(String key, CompoundTag tag) {
        this.put(key, tag);
    }

    public void putList(String key, ListTag tag) {
        this.put(key, tag);
    }

    public void setList(String key, ListTag tag) {
        this.put(key, tag);
    }

    public void putByte(String key, byte value) {
        this.tags.put(key, new ByteTag(value));
    }

    public void setByte(String key, byte value) {
        this.putByte(key, value);
    }

    public void putShort(String key, short value) {
        this.tags.put(key, new TagShort(value));
    }

    public void setShort(String key, short value) {
        this.putShort(key, value);
    }

    public void putInt(String key, int value) {
        this.tags.put(key, new IntValue(value));
    }

    public void setInt(String key, int value) {
        this.putInt(key, value);
    }

    public void setInteger(String key, int value) {
        this.putInt(key, value);
    }

    public void putLong(String key, long value) {
        this.tags.put(key, new LongValue(value));
    }

    public void setLong(String key, long value) {
        this.putLong(key, value);
    }

    public void putFloat(String key, float value) {
        this.tags.put(key, new FloatValue(value));
    }

    public void setFloat(String key, float value) {
        this.putFloat(key, value);
    }

    public void putDouble(String key, double value) {
        this.tags.put(key, new DecimalValue(value));
    }

    public void setDouble(String key, double value) {
        this.putDouble(key, value);
    }

    public void putString(String key, String value) {
        this.tags.put(key, new StringTag(value));
    }

    public void setString(String key, String value) {
        this.putString(key, value);
    }

    public void putByteArray(String key, byte[] value) {
        this.tags.put(key, new ByteArrayTag(value));
    }

    public void setByteArray(String key, byte[] value) {
        this.putByteArray(key, value);
    }

    public void putIntArray(String key, int[] value) {
        this.tags.put(key, new IntArrayTag(value));
    }

    public void setIntArray(String key, int[] value) {
        this.putIntArray(key, value);
    }

    public void putBoolean(String key, boolean value) {
        // Booleans are stored as a byte tag holding 1 or 0 and read back through getByte, so any
        // numeric tag under the key counts.
        this.putByte(key, (byte)(value ? 1 : 0));
    }

    public void setBoolean(String key, boolean value) {
        this.putBoolean(key, value);
    }

    public NbtTag get(String key) {
        return this.tags.get(key);
    }

    public NbtTag getTag(String key) {
        return this.get(key);
    }

    public byte getTagType(String key) {
        NbtTag tag = this.tags.get(key);
        // An absent key reports 0, the same id as the end marker.
        return tag != null ? tag.getTypeId() : 0;
    }

    public boolean hasKey(String key) {
        return this.tags.containsKey(key);
    }

    public boolean hasTag(String key) {
        return this.hasKey(key);
    }

    public boolean containsKey(String key) {
        return this.hasKey(key);
    }

    /**
     * An exact match is checked first, and only the wildcard 99 widens it, so hasKey(k, 99) is
     * true for any stored id 1 to 6 but false for a string, id 8.
     */
    public boolean hasKey(String key, int type) {
        byte actual = this.getTagType(key);

        if (actual == type) {
            return true;
        } else if (type != ANY_NUMBER) {
            return false;
        } else {
            return actual >= 1 && actual <= 6;
        }
    }

    public boolean hasKeyOfType(String key, int type) {
        return this.hasKey(key, type);
    }

    public boolean hasTagOfType(String key, int type) {
        return this.hasKey(key, type);
    }

    public boolean hasType(String key, int type) {
        return this.hasKey(key, type);
    }

    public boolean hasTag(String key, int type) {
        return this.hasKey(key, type);
    }

    public boolean contains(String key, int type) {
        return this.hasKey(key, type);
    }

    public boolean contains(String key) {
        return this.hasKey(key);
    }

    private NumericTag getNumber(String key) {
        // The cast to NumericTag holds only while every tag with an id of 1 to 6 is a NumericTag.
        return this.hasKey(key, ANY_NUMBER) ? (NumericTag)this.tags.get(key) : null;
    }

    public byte getByte(String key) {
        NumericTag tag = this.getNumber(key);
        // A missing key or a non-numeric tag under it yields 0, which a caller cannot tell apart
        // from a stored 0; the other number getters follow the same rule.
        return tag != null ? tag.byteValue() : 0;
    }

    public short getShort(String key) {
        NumericTag tag = this.getNumber(key);
        return tag != null ? tag.shortValue() : 0;
    }

    public int getInt(String key) {
        NumericTag tag = this.getNumber(key);
        return tag != null ? tag.intValue() : 0;
    }

    public int getInteger(String key) {
        return this.getInt(key);
    }

    public long getLong(String key) {
        NumericTag tag = this.getNumber(key);
        return tag != null ? tag.longValue() : 0L;
    }

    public float getFloat(String key) {
        NumericTag tag = this.getNumber(key);
        return tag != null ? tag.floatValue() : 0.0F;
    }

    public double getDouble(String key) {
        NumericTag tag = this.getNumber(key);
        return tag != null ? tag.doubleValue() : 0.0D;
    }

    public boolean getBoolean(String key) {
        return this.getByte(key) != 0;
    }

    public String getString(String key) {
        // A missing key or one holding a non-string tag gives an empty string rather than null.
        return this.hasKey(key, 8) ? this.tags.get(key).asString() : "";
    }

    public String getStringValue(String key) {
        return this.getString(key);
    }

    public byte[] getByteArray(String key) {
        // A hit returns whatever getBytes gives; a miss returns a new empty array on each call.
        return this.hasKey(key, 7) ? ((ByteArrayTag)this.tags.get(key)).getBytes() : new byte[0];
    }

    public int[] getIntArray(String key) {
        return this.hasKey(key, 11) ? ((IntArrayTag)this.tags.get(key)).getValues() : new int[0];
    }

    public CompoundTag getCompound(String key) {
        // A missing or mismatched key gives a new, detached compound, so writing into it does not
        // add anything to this tag.
        return this.hasKey(key, 10) ? (CompoundTag)this.tags.get(key) : new CompoundTag();
    }

    public CompoundTag getCompoundTag(String key) {
        return this.getCompound(key);
    }

    public ListTag getList(String key, int type) {
        if (this.getTagType(key) != 9) {
            return new ListTag();
        }

        ListTag list = (ListTag)this.tags.get(key);
        // A stored list whose element type differs from the one asked for yields a fresh empty
        // list, but an empty stored list is returned whatever type was requested.
        return list.size() > 0 && list.getElementType() != type ? new ListTag() : list;
    }

    public ListTag getTagList(String key, int type) {
        return this.getList(key, type);
    }

    public void removeTag(String key) {
        this.tags.remove(key);
    }

    public void removeKey(String key) {
        this.removeTag(key);
    }

    public boolean hasNoTags() {
        return this.tags.isEmpty();
    }

    public boolean isEmpty() {
        return this.hasNoTags();
    }

    @Override
    public String toString() {
        // Entries print as {key:value,...} using each value's own toString, with commas only
        // between entries.
        StringBuilder builder = new StringBuilder("{");
        Iterator<Map.Entry<String, NbtTag>> iterator = this.tags.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, NbtTag> entry = iterator.next();
            builder.append(entry.getKey()).append(':').append(entry.getValue());

            if (iterator.hasNext()) {
                builder.append(',');
            }
        }

        return builder.append('}').toString();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        Iterator<Map.Entry<String, NbtTag>> iterator = this.tags.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, NbtTag> entry = iterator.next();
            // Each value goes through its own copy, so for a nested compound this loop repeats at
            // every level.
            copy.put(entry.getKey(), entry.getValue().copy());
        }

        return copy;
    }

    @Override
    public boolean equals(Object other) {
        // The && keeps the cast from running unless super.equals returned true; map equality then
        // ignores entry order.
        return super.equals(other) && this.tags.equals(((CompoundTag)other).tags);
    }

    @Override
    public int hashCode() {
        // Combining the base hash with the map's hash keeps equal compounds hashing alike,
        // whatever order their entries were added in.
        return super.hashCode() ^ this.tags.hashCode();
    }
}
