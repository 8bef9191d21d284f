/*
 * A registry lookup that returns a fixed default, set at construction, whenever the inherited
 * lookup yields null.
 */
package unnamed;

public final class DefaultWrapper extends SimpleRegistry {
	private final Object defaultValue;

	public DefaultWrapper(Object nd) {
		defaultValue = nd;
	}

	@Override
	public Object orDefault(Object o) {
		Object v;
		if ((v = super.orDefault(o)) == null)
			return defaultValue;
		return v;
	}

	private static final String EMPTY_STRING = "";
}
