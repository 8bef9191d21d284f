/*
 * Caches ClusterBase objects by key. Each object is loaded on first request from its own
 * gzip-compressed tag file obtained through FileStorage, and saveAll writes back the dirty ones.
 * Per-key short counters are kept in a separate tag file: the constructor loads them, and each
 * nextId call rewrites that whole file. entries and orderedEntries hold the same objects, the map
 * for lookup and the list for saveAll's iteration order. With a null storage, objects and counters
 * live only in memory.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stores keyed data objects in files and keeps per-key id counters.
 *
 * Each data type needs a public constructor taking its key as a String.
 */
public final class IdCache {
	private static final String EMPTY = "";

	private FileStorage storage;

	/**
	 * 
	 * key -> value map
	 */
	private Map entries = new HashMap();

	/**
	 * A list of loaded data-sets irrespective of their key values.
	 */
	private List orderedEntries = new ArrayList();

	/**
	 * Per-key id counters.
	 */
	private Map counters = new HashMap();

	/**
	 * Counters are cleared first and refilled incrementally, so a failure partway leaves only the
	 * tags read so far. Tags that are not TagShort are skipped.
	 */
	private void loadIds() {
		try {
			this.counters.clear();

			if (this.storage == null) {
				return;
			}

			File idsFile = null;

			idsFile = this.storage.getFile(ActionDispatcher.unscramble(""));

			if (idsFile != null && idsFile.exists()) {
				DataInputStream input = new DataInputStream(new FileInputStream(idsFile));
				CompoundTag root = CompressedTagIo.readTagStream(input);
				input.close();
				Iterator keys = root.getKeys().iterator();

				while (keys.hasNext()) {
					String name = (String) keys.next();
					NbtTag tag = root.get(name);

					if (tag instanceof TagShort) {
						TagShort shortTag = (TagShort) tag;
						short value = shortTag.shortValue();
						this.counters.put(name, Short.valueOf(value));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a missing object through entityClass's single-String constructor, then fills it from
	 * a named compound in the key's file. The result is null when storage or the file is missing
	 * or construction fails, and a null result is not cached, so a later call tries again. If
	 * construction succeeds but reading fails, the half-filled object is still cached and
	 * returned.
	 */
	public ClusterBase getOrLoad(Class entityClass, String key) {
		ClusterBase data = (ClusterBase) this.entries.get(key);

		if (data != null) {
			return data;
		} else {
			if (this.storage != null) {
				try {
					File file = this.storage.getFile(key);

					if (file != null && file.exists()) {
						try {
							data = (ClusterBase) entityClass.getConstructor(new Class[] { String.class })
									.newInstance(new Object[] { key });
						} catch (Exception e) {
							throw new RuntimeException(
									new StringBuilder(TickTimer.decrypt(""))
											.append(entityClass.toString()).toString(),
									e);
						}

						FileInputStream stream = new FileInputStream(file);
						FileInputStream input = stream;
						CompoundTag root = CompressedTagIo.readGzipTag(stream);
						stream.close();
						data.readData(root.getCompound(ActionDispatcher.unscramble("")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (data != null) {
				this.entries.put(key, data);
				this.orderedEntries.add(data);
			}
			return data;
		}
	}

	/**
	 * Stores an entry under the given key, replacing any previous one.
	 * 
	 * @param filename
	 *            The key of the entry
	 * @param entry
	 *            The entry to store
	 * @throws RuntimeException
	 *             If the entry is null
	 */
	public void put(String filename, ClusterBase entry) {
		if (entry == null) {
			throw new RuntimeException(ActionDispatcher.unscramble(""));
		}

		// Removing the previous object from the list as well keeps one object per key in both
		// collections.
		if (this.entries.containsKey(filename)) {
			this.orderedEntries.remove(this.entries.remove(filename));
		}

		this.entries.put(filename, entry);
		this.orderedEntries.add(entry);
	}

	/**
	 * Saves all dirty data
	 */
	public void saveAll() {
		// The dirty flag is cleared even when the write failed, because saveEntry prints its
		// exceptions instead of throwing them.
		for (int index = 0; index < this.orderedEntries.size(); ++index) {
			ClusterBase data = (ClusterBase) this.orderedEntries.get(index);

			if (data.isDirty()) {
				this.saveEntry(data);
				data.setDirty(false);
			}
		}
	}

	/**
	 * Wraps the object's data in a new root compound under a fixed name and writes it
	 * gzip-compressed. A null storage or file skips the write silently.
	 */
	private void saveEntry(ClusterBase tileEntity) {
		if (this.storage != null) {
			try {
				File file = this.storage.getFile(tileEntity.key);

				if (file != null) {
					CompoundTag data = new CompoundTag();
					tileEntity.writeData(data);
					CompoundTag root = new CompoundTag();
					root.put(TickTimer.decrypt(""), data);
					FileOutputStream stream = new FileOutputStream(file);
					CompressedTagIo.writeGzipTagStream(root, stream);
					stream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the cache and loads the saved id counters
	 * 
	 * @param file
	 */
	public IdCache(FileStorage file) {
		this.storage = file;
		this.loadIds();
	}

	/**
	 * Decodes a string obfuscated with an alternating two-key XOR
	 * 
	 * @param encrypted
	 *            The encoded string
	 * @return The decoded string
	 */
	public static String decodeXorString(final String encrypted) {
		final int seedA = 4 << 4;
		final int seedB = 4 << 4 ^ 3 << 1;

		final int length = encrypted.length();
		final char[] buffer = new char[length];

		int i = 1;

		i = length - 1;
		// Walks backward from the last character, XORing it with 3, the one before it with seedB,
		// and alternating from there. For a three-character input, index 2 uses 3, index 1 uses
		// seedB and index 0 uses 3. Empty input gives an empty string.
		for (int token = 3; i >= 0;) {
			buffer[i] = (char) (encrypted.charAt(i--) ^ token);
			if (i < 0) {
				break;
			}

			buffer[i] = (char) (encrypted.charAt(i) ^ seedB);
			i--;
		}

		return new String(buffer);
	}

	/**
	 * The first call for a key returns 0 and each later call returns one more, wrapping from 32767
	 * to -32768. If the file write fails, the id is still returned and kept in memory.
	 */
	public int nextId(String key) {
		Short count = (Short) this.counters.get(key);

		if (count == null) {
			count = Short.valueOf((short) 0);
		} else {
			count = Short.valueOf((short) (count.shortValue() + 1));
		}

		this.counters.put(key, count);

		if (this.storage == null) {
			return count.shortValue();
		} else {
			try {
				File file = this.storage.getFile(TickTimer.decrypt(""));

				if (file != null) {
					CompoundTag root = new CompoundTag();
					Iterator keys = this.counters.keySet().iterator();

					while (keys.hasNext()) {
						String name = (String) keys.next();
						short value = ((Short) this.counters.get(name)).shortValue();
						root.putShort(name, value);
					}

					DataOutputStream stream = new DataOutputStream(new FileOutputStream(file));
					CompressedTagIo.writeTag(root, stream);
					stream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return count.shortValue();
		}
	}
}
