/*
 * Declares storing a value under an Object key with put and fetching by key with get.
 */
package unnamed;

public interface Registry {

	void put(Object key, Object value);

	Object get(Object key);
}
