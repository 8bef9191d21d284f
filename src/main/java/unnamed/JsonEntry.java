/*
 * Immutable record pairing an adapter and target class with the JsonRegistry that owns it. The
 * public constructor discards its fourth argument.
 */
package unnamed;

public final class JsonEntry {

    public final Adapter adapter;
    private static final String EMPTY = "";
    public final JsonRegistry owner;
    public final Class type;

    public JsonEntry(JsonRegistry owner, Adapter adapter, Class type, Object unused) {
        this(owner, adapter, type);
    }

    private JsonEntry(JsonRegistry owner, Adapter adapter, Class type) {
        super();
        this.owner = owner;
        this.adapter = adapter;
        this.type = type;
    }
}
