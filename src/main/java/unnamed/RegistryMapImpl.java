/*
 * Returns the value registered under defaultName when a name or id lookup finds nothing; before
 * that name is registered, misses still return null.
 */
package unnamed;

public class RegistryMapImpl<T> extends RegistryMap<T> {

	private final String defaultName;
	private T defaultValue;

	public RegistryMapImpl(String defaultName) {
		this.defaultName = defaultName;
	}

	@Override
	public void register(int id, String name, T value) {
		if (this.defaultName.equals(name)) {
			this.defaultValue = value;
		}
		super.register(id, name, value);
	}

	@Override
	public T getByName(String name) {
		T value = super.getByName(name);
		return value == null ? this.defaultValue : value;
	}

	@Override
	public T getById(int id) {
		T value = super.getById(id);
		return value == null ? this.defaultValue : value;
	}

	@Override
	public boolean containsId(int id) {
		// Uses the base lookup, because the overridden getById reports the default for missing
		// ids.
		return super.getById(id) != null;
	}
}
