package unnamed;

public class RegistryMapImpl extends RegistryMap {

	private final String defaultName;
	private Object defaultValue;

	public RegistryMapImpl(String defaultName) {
		this.defaultName = defaultName;
	}

	@Override
	public void register(int id, String name, Object value) {
		if (this.defaultName.equals(name)) {
			this.defaultValue = value;
		}
		super.register(id, name, value);
	}

	@Override
	public Object getByName(String name) {
		Object value = super.getByName(name);
		return value == null ? this.defaultValue : value;
	}

	@Override
	public Object getById(int id) {
		Object value = super.getById(id);
		return value == null ? this.defaultValue : value;
	}

	@Override
	public boolean containsId(int id) {
		return super.getById(id) != null;
	}
}
