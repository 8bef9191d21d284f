package unnamed;

import java.util.List;

/**
 * Declares lookups, edits and listings of named user entries. The four default methods,
 * clearCache, delete, find and canLoad, only forward to clear, removeEntry, get and exists.
 */
public interface UserList {

	boolean hasEntry(String name);

	FileStorage createEntry(String name, boolean bypassesPlayerLimit);

	/**
	 * Implementations may throw StringCodecException from this listing.
	 */
	List getEntries() throws StringCodecException;

	boolean exists(String name);

	boolean removeEntry(String name);

	ItemStack5 get(String name);

	String getNames();

	boolean remove(String pidinfoWrapper);

	boolean exists2(String pidinfo);

	void rename(String pidinfoWrapper, String name);

	boolean put(String pidinfoWrapper, Listener listener);

	void clear();

	default void clearCache() {
		this.clear();
	}

	default boolean delete(String name) {
		return this.removeEntry(name);
	}

	default ItemStack5 find(String name) {
		return this.get(name);
	}

	default boolean canLoad(String name) {
		return this.exists(name);
	}
}
