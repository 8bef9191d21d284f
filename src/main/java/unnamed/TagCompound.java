/*
 * Keeps a table of typed values keyed by small ints, with the map guarded by a read/write lock,
 * and moves those values over a byte stream. updateObject changes a value, notifies the listener,
 * and marks both the entry and the table dirty. collectDirty gathers changed entries, and write
 * encodes each one as a header byte followed by a payload, with a 127 byte ending each list.
 * readList decodes such a list, and mergeAll copies its values onto keys that already exist.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang3.ObjectUtils;

public final class TagCompound
{
	private static final String emptyText = "";
	private final Entity listener;
	private final Map entries;
	/**
	 * This table-level flag is set by updateObject, markChanged and mergeAll, and cleared by
	 * collectDirty, clearDirty and sync.
	 */
	private boolean dirty;
	/**
	 * Set to true only in the constructor and turned false by the first put.
	 */
	private boolean empty;
	private ReadWriteLock lock;
	/**
	 * Maps a value's exact class to its type id, 0 to 6, which fits the three type bits of a
	 * header byte.
	 */
	private static final HashMap typeIds = new HashMap();
	
	public void writeAll(final ForwardingByteBuf buf) throws IOException {
		// The read lock keeps puts, which take the write lock, from changing the map during
		// iteration; the terminator is written after the lock is released.
		lock.readLock().lock();
		final Iterator iterator = entries.values().iterator();
		while (iterator.hasNext()) {
			final Entry entry = (Entry) iterator.next();
			write(buf, entry);
		}
		lock.readLock().unlock();
		buf.writeByte(127);
	}
	
	public int getInt(final int index) {
		// The key must exist and hold an Integer, because a missing key gives null from getRaw and
		// the unboxing cast then throws.
		return (int)getRaw(index).getValue();
	}
	
	public boolean isDirty() {
		return dirty;
	}
	
	public float getFloat(final int index) {
		return (float)getRaw(index).getValue();
	}
	
	public void putEmpty(final int key, final int type) {
		// The caller chooses the type, neither type nor key is checked, and an existing key is
		// replaced.
		final Entry entry = new Entry(type, key, null);
		lock.writeLock().lock();
		entries.put(key, entry);
		lock.writeLock().unlock();
		empty = false;
	}
	
	public byte getByte(final int index) {
		return (byte)getRaw(index).getValue();
	}
	
	public void updateObject(final int index, final Object query) {
		final Entry entry = getRaw(index);
		// notEqual treats two nulls as equal, so storing the same value again fires no
		// notification and marks nothing dirty.
		if (ObjectUtils.notEqual(query, entry.getValue())) {
			entry.setValue(query);
			// The value is stored before notifying, so a listener that reads it back sees the new
			// value.
			listener.valueChanged(index);
			entry.setDirty(true);
			dirty = true;
		}
	}
	
	public void addObject(final int key, final Object value) {
		// The lookup uses the exact runtime class, so a subclass of a registered type is rejected.
		final Integer typeId = (Integer) TagCompound.typeIds.get(value.getClass());
		if (typeId == null) {
			throw new IllegalArgumentException(StringDecoder.decode("") + value.getClass());
		}
		// Keys above 31 cannot fit in the five key bits of the header byte.
		if (key > 31) {
			throw new IllegalArgumentException(TextDecoder.decode("") + key + StringDecoder.decode("") + 31 + TextDecoder.decode(""));
		}
		if (entries.containsKey(key)) {
			throw new IllegalArgumentException(StringDecoder.decode("") + key + TextDecoder.decode(""));
		}
		// The new entry starts dirty, but the table flag stays as it was, so collectDirty only
		// finds the entry once some later change sets that flag.
		final Entry entry = new Entry(typeId, key, value);
		lock.writeLock().lock();
		entries.put(key, entry);
		lock.writeLock().unlock();
		empty = false;
	}

	public TagCompound(final Entity listener) {
		empty = true;
		entries = new HashMap();
		lock = new ReentrantReadWriteLock();
		this.listener = listener;
	}
	
	public static void writeAll(final List list, final ForwardingByteBuf foroutputstream) throws IOException {
		if (list != null) {
			final Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				final Entry wireentry = (Entry) iterator.next();
				write(foroutputstream, wireentry);
			}
		}
		// The terminator is written even for a null list, which then encodes as the single byte
		// 127.
		foroutputstream.writeByte(127);
	}
	
	public void clearDirty() {
		dirty = false;
	}
	
	public short getShort(final int index) {
		return (short)getRaw(index).getValue();
	}
	
	private Entry getRaw(final int index) {
		Entry entry2;
		lock.readLock().lock();
		try {
			entry2 = (Entry) entries.get(index);
		}
		catch (Throwable throwable) {
			// Any failure during lookup is rethrown as a crash report that carries the requested
			// index.
			final CrashReport crashReport = CrashReport.wrap(throwable, StringDecoder.decode(""));
			crashReport.addSection(TextDecoder.decode("")).addEntry(StringDecoder.decode(""), index);
			throw new WrappedException(crashReport);
		}
		lock.readLock().unlock();
		return entry2;
	}
	
	public boolean isEmpty() {
		return empty;
	}
	
	public static List readList(final ForwardingByteBuf foroutputstream) throws IOException {
		// Stays null when the first byte is the terminator, so callers get null rather than an
		// empty list.
		List list = null;
		byte byte0;
		for (byte0 = foroutputstream.readByte(); byte0 != 127; byte0 = foroutputstream.readByte()) {
			if (list == null) {
				list = new ArrayList();
			}
			// header byte: type in the upper 3 bits, key in the lower 5 bits
			final int i = (byte0 & 0xE0) >> 5;
			final int key = byte0 & 0x1F;
			Entry wireentry = null;
			// Masking with 0xE0 before shifting keeps the type in 0 to 7 even though the byte is
			// sign-extended. For example, header 0x44 gives type 2 and key 4, and then an int is
			// read.
			switch (i) {
			case 0: {
				wireentry = new Entry(i, key, foroutputstream.readByte());
				break;
			}
			case 1: {
				wireentry = new Entry(i, key, foroutputstream.readShort());
				break;
			}
			case 2: {
				wireentry = new Entry(i, key, foroutputstream.readInt());
				break;
			}
			case 3: {
				wireentry = new Entry(i, key, foroutputstream.readFloat());
				break;
			}
			case 4: {
				wireentry = new Entry(i, key, foroutputstream.readString(32767));
				break;
			}
			case 5: {
				wireentry = new Entry(i, key, foroutputstream.readDescriptor());
				break;
			}
			case 6: {
				final int k = foroutputstream.readInt();
				final int l = foroutputstream.readInt();
				final int i2 = foroutputstream.readInt();
				// The three ints come in the same order that write emits x, y and z.
				wireentry = new Entry(i, key, new BlockPosition2(k, l, i2));
				break;
			}
			default:
				break;
			}
			list.add(wireentry);
		}
		return list;
	}
	
	public void markChanged(final int index) {
		// Flags the entry and the table without changing the value or calling the listener.
		Entry.setDirtyOf(getRaw(index), true);
		dirty = true;
	}
	
	public ItemStack4 getItemStack(final int index) {
		return (ItemStack4)getRaw(index).getValue();
	}
	
	public List getAll() {
		// Returns the stored Entry objects themselves, or null when the table has none.
		List list = null;
		lock.readLock().lock();
		final Iterator iterator = entries.values().iterator();
		while (iterator.hasNext()) {
			final Entry entry = (Entry) iterator.next();
			if (list == null) {
				list = new ArrayList();
			}
			list.add(entry);
		}
		lock.readLock().unlock();
		return list;
	}
	
	public void mergeAll(final List list) {
		lock.writeLock().lock();
		final Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			final Entry wireentry = (Entry) iterator.next();
			final Entry wireentry2 = (Entry) entries.get(wireentry.getKey());
			// Keys missing from this table are skipped. A matched entry gets the value and a
			// listener call even when the value is unchanged, and its own dirty flag is left as it
			// was.
			if (wireentry2 != null) {
				wireentry2.setValue(wireentry.getValue());
				listener.valueChanged(wireentry.getKey());
			}
		}
		lock.writeLock().unlock();
		dirty = true;
	}
	
	public List collectDirty() {
		List list = null;
		// When the table flag is clear, no entry is scanned and null is returned. Each collected
		// entry's flag is cleared, so it comes back only after a new change.
		if (dirty) {
			lock.readLock().lock();
			final Iterator iterator = entries.values().iterator();
			while (iterator.hasNext()) {
				final Entry entry = (Entry) iterator.next();
				if (entry.isDirty()) {
					entry.setDirty(false);
					if (list == null) {
						list = new ArrayList();
					}
					list.add(entry);
				}
			}
			lock.readLock().unlock();
		}
		dirty = false;
		return list;
	}
	
	private static void write(final ForwardingByteBuf foroutputstream, final Entry entry) throws IOException {
		// Puts the type in the top three bits and the key in the low five; for example, type 4
		// with key 10 gives 128 | 10 = 138.
		foroutputstream.writeByte((entry.getType() << 5 | (entry.getKey() & 0x1F)) & 0xFF);
		switch (entry.getType()) {
		case 0: {
			foroutputstream.writeByte(((Byte)entry.getValue()).byteValue());
			break;
		}
		case 1: {
			foroutputstream.writeShort(((Short)entry.getValue()).shortValue());
			break;
		}
		case 2: {
			foroutputstream.writeInt((int)entry.getValue());
			break;
		}
		case 3: {
			foroutputstream.writeFloat(((Float)entry.getValue()).floatValue());
			break;
		}
		case 4: {
			foroutputstream.writeString((String)entry.getValue());
			break;
		}
		case 5: {
			foroutputstream.writeItemStack((ItemStack4)entry.getValue());
			break;
		}
		case 6: {
			final BlockPosition2 chunkcoordinates = (BlockPosition2)entry.getValue();
			foroutputstream.writeInt(chunkcoordinates.x);
			foroutputstream.writeInt(chunkcoordinates.y);
			foroutputstream.writeInt(chunkcoordinates.z);
			break;
		}
		}
	}
	
	public String getString(final int index) {
		return (String)getRaw(index).getValue();
	}
	
	static {
		typeIds.put(Byte.class, 0);
		typeIds.put(Short.class, 1);
		typeIds.put(Integer.class, 2);
		typeIds.put(Float.class, 3);
		typeIds.put(String.class, 4);
		typeIds.put(ItemStack4.class, 5);
		typeIds.put(BlockPosition2.class, 6);
	}

	/**
	 * From here to the end, the methods forward to addObject, putEmpty, updateObject, the typed
	 * getters or markChanged, or clear the table flag, and add no other behavior.
	 */
	public void addWatchedObject(final int key, final Object value) {
		addObject(key, value);
	}

	public void defineData(final int key, final Object value) {
		addObject(key, value);
	}

	public void addInt(final int key, final int value) {
		addObject(key, Integer.valueOf(value));
	}

	public void addByte(final int key, final byte value) {
		addObject(key, Byte.valueOf(value));
	}

	public void addObjectByDataType(final int key, final int type) {
		putEmpty(key, type);
	}

	public void register(final int key, final Object value) {
		this.addObject(key, value);
	}

	public void define(final int key, final Object value) {
		this.addObject(key, value);
	}

	public void set(final int index, final Object value) {
		updateObject(index, value);
	}

	public void setValue(final int index, final Object value) {
		updateObject(index, value);
	}

	public void setByte(final int index, final byte value) {
		updateObject(index, Byte.valueOf(value));
	}

	public void setWatchedByte(final int index, final byte value) {
		updateObject(index, Byte.valueOf(value));
	}

	public void setFloat(final int index, final float value) {
		updateObject(index, Float.valueOf(value));
	}

	public void setWatchedString(final int index, final String value) {
		updateObject(index, value);
	}

	public Object getObject(final int index) {
		return getRaw(index).getValue();
	}

	public byte getWatchableObjectByte(final int index) {
		return getByte(index);
	}

	public byte getWatchableByte(final int index) {
		return getByte(index);
	}

	public byte getWatchedByte(final int index) {
		return getByte(index);
	}

	public int getWatchableObjectInt(final int index) {
		return getInt(index);
	}

	public String getWatchedString(final int index) {
		return getString(index);
	}

	public ItemStack4 getWatchableItemStack(final int index) {
		return getItemStack(index);
	}

	public ItemStack4 getWatchableObjectItemStack(final int index) {
		return getItemStack(index);
	}

	public void markDirty(final int index) {
		markChanged(index);
	}

	public void setObjectWatched(final int index) {
		markChanged(index);
	}

	/**
	 * Like clearDirty, this clears only the table flag and leaves per-entry flags set.
	 */
	public void sync() {
		dirty = false;
	}
}
