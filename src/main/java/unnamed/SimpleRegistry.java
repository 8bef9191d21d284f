/*
 * Maps keys to values in a HashMap built by createMap. put logs a debug message when a key is
 * already present, then overwrites the old value. getKeys gives a read-only view of the keys, and
 * orDefault and register just delegate to get and put.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SimpleRegistry implements Registry {
	
	private static final Logger logger = LogManager.getLogger();
	/**
	 * createMap is called from this field initializer, so a subclass override runs before the
	 * subclass's own fields are initialized.
	 */
	public final Map map = this.createMap();
	private static final String EMPTY = "";
	
	public Map createMap() {
		return Maps.newHashMap();
	}

	public Set getKeys() {
		return Collections.unmodifiableSet(this.map.keySet());
	}

	@Override
	public void put(Object key, Object value) {
		// A duplicate key is only logged at debug level; it is not rejected, and the new value
		// replaces the old one.
		if (this.map.containsKey(key)) {
			logger.debug(RegistryMessages.decodeString(EMPTY) + key + TickTimer.decrypt(EMPTY));
		}
		
		this.map.put(key, value);
	}

	public boolean containsKey(Object key) {
		return this.map.containsKey(key);
	}

	@Override
	public Object get(Object key) {
		return this.map.get(key);
	}

	public Object orDefault(Object key) {
		return this.get(key);
	}

	public void register(Object key, Object value) {
		this.put(key, value);
	}

}
