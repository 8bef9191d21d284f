/*
 * An Attribute base that holds a fixed name and weight, plus a mutable enabled flag that starts
 * false.
 */
package unnamed;

public abstract class NamedEntry implements Attribute {
    private final String name;
    private boolean enabled;
    private static final String EMPTY_STRING = "";
    private final double weight;

    public NamedEntry(String name, double weight) {
        this.name = name;
        this.weight = weight;
        // A null name is rejected with IllegalArgumentException, but only after both fields are
        // assigned.
        if(name == null) {
            throw new IllegalArgumentException(BlockBreaker.unscrambleString(EMPTY_STRING));
        }
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The hash uses only the name, so entries that differ only in weight or flag hash the same.
     */
    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public double getWeight() {
        return weight;
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public NamedEntry setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
}
