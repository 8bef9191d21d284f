/*
 * Keeps three views of the same registrations: name to value in a bidirectional map, value to id
 * by reference, and id to value in a growable list. register fills all three, and each lookup
 * reads one view. The alias methods only delegate to getByName, getId, getKey, containsName or
 * getKeys.
 */
package unnamed;

import com.google.common.collect.HashBiMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RegistryMap<T> implements Iterable<T> {

	private final HashBiMap<String, T> byName = HashBiMap.create();
	/**
	 * Keyed by reference, so getId finds only the very object that was registered, not an equal
	 * copy.
	 */
	private final IdentityHashMap<T, Integer> idOf = new IdentityHashMap<T, Integer>(512);
	private final List<T> byId = new ArrayList<T>();

	public void register(int id, String name, T value) {
		this.idOf.put(value, Integer.valueOf(id));
		// Pads with null up to the id: registering id 5 into an empty list adds six nulls and then
		// sets index 5.
		while (this.byId.size() <= id) {
			this.byId.add(null);
		}
		this.byId.set(id, value);
		// forcePut drops any older name bound to this value, so each value keeps one name and each
		// name maps to one value.
		this.byName.forcePut(name, value);
	}

	public T getByName(String name) {
		return this.byName.get(name);
	}

	public T getObject(String name) {
		return this.getByName(name);
	}

	public T lookup(String name) {
		return this.getByName(name);
	}

	public T get(String name) {
		return this.getByName(name);
	}

	public T getById(int id) {
		return id >= 0 && id < this.byId.size() ? this.byId.get(id) : null;
	}

	public int getId(Object value) {
		Integer id = this.idOf.get(value);
		return id == null ? -1 : id.intValue();
	}

	public int indexOf(Object value) {
		return this.getId(value);
	}

	public int toId(Object value) {
		return this.getId(value);
	}

	public String getKey(Object value) {
		return this.byName.inverse().get(value);
	}

	public String serialize(Object value) {
		return this.getKey(value);
	}

	public boolean containsName(String name) {
		return this.byName.containsKey(name);
	}

	public boolean containsKey(String name) {
		return this.containsName(name);
	}

	public boolean containsId(int id) {
		return this.getById(id) != null;
	}

	public Set<String> getKeys() {
		return Collections.unmodifiableSet(this.byName.keySet());
	}

	public Set<String> getNames() {
		return this.getKeys();
	}

	public Set<String> keySet() {
		return this.getKeys();
	}

	@Override
	public Iterator<T> iterator() {
		// Copies the non-null values in id order, so gaps are skipped and registering during
		// iteration does not change what is iterated.
		List<T> values = new ArrayList<T>();
		for (T value : this.byId) {
			if (value != null) {
				values.add(value);
			}
		}
		return values.iterator();
	}
}
