package unnamed;

import com.google.common.collect.HashBiMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RegistryMap implements Iterable {

	private final HashBiMap byName = HashBiMap.create();
	private final IdentityHashMap idOf = new IdentityHashMap(512);
	private final List byId = new ArrayList();

	public void register(int id, String name, Object value) {
		this.idOf.put(value, Integer.valueOf(id));
		while (this.byId.size() <= id) {
			this.byId.add(null);
		}
		this.byId.set(id, value);
		this.byName.forcePut(name, value);
	}

	public Object getByName(String name) {
		return this.byName.get(name);
	}

	public Object getObject(String name) {
		return this.getByName(name);
	}

	public Object lookup(String name) {
		return this.getByName(name);
	}

	public Object get(String name) {
		return this.getByName(name);
	}

	public Object getById(int id) {
		return id >= 0 && id < this.byId.size() ? this.byId.get(id) : null;
	}

	public int getId(Object value) {
		Integer id = (Integer) this.idOf.get(value);
		return id == null ? -1 : id.intValue();
	}

	public int indexOf(Object value) {
		return this.getId(value);
	}

	public int toId(Object value) {
		return this.getId(value);
	}

	public String getKey(Object value) {
		return (String) this.byName.inverse().get(value);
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

	public Set getKeys() {
		return Collections.unmodifiableSet(this.byName.keySet());
	}

	public Set getNames() {
		return this.getKeys();
	}

	public Set keySet() {
		return this.getKeys();
	}

	@Override
	public Iterator iterator() {
		List values = new ArrayList();
		for (Object value : this.byId) {
			if (value != null) {
				values.add(value);
			}
		}
		return values.iterator();
	}
}
