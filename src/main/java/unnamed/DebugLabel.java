package unnamed;

/**
 * Holds a key string set once at construction, with no accessor.
 */
public class DebugLabel {
    private final String key;

    public DebugLabel(final String key) {
        this.key = key;
    }
}
