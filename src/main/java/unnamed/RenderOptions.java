/*
 * Value holder built either from raw fields or from an ItemStack5. Timestamp, mode, compact,
 * enabled and callback are fixed at construction, while label and the flags tried and done can
 * change. markTried, markDone and withLabel return the same instance, so calls can be chained.
 * Nothing here ever resets tried or done to false. The class also carries a static XOR string
 * decoder.
 */
package unnamed;

public final class RenderOptions {
    private static final String emptyText = "";
    private final boolean compact;
    private boolean tried;
    private boolean done;
    private final RenderMode mode;
    private final PlayerState callback;
    private String label;
    private final long timestamp;
    private final boolean enabled;

    /**
     * Sets the flag only; no method in this class clears it.
     */
    public final RenderOptions markTried() {
        this.tried = true;
        return this;
    }

    /**
     * Delegates the lookup entirely to RenderMode.fromId, so unknown ids behave however that
     * method handles them.
     */
    public static RenderMode modeOf(int modeId) {
        return RenderMode.fromId(modeId);
    }

    public RenderOptions(final ItemStack5 spec) {
        // Maps spec onto the five-argument constructor in order: item id to timestamp, quality to
        // mode, stackable to compact, flagged to enabled, and kind to callback.
        this(spec.getItemId(), spec.getQuality(), spec.isStackable(), spec.isFlagged(), spec.getKind());
    }

    public final RenderMode getMode() {
        return this.mode;
    }

    public final boolean isDone() {
        return this.done;
    }

    public final boolean isCompact() {
        return this.compact;
    }

    public RenderOptions(long timestamp, RenderMode mode, boolean compact, boolean enabled, PlayerState callback) {
        // The label starts as a non-null literal, so getLabel returns null only after withLabel
        // has been passed null.
        this.label = "";
        this.timestamp = timestamp;
        this.mode = mode;
        this.compact = compact;
        this.enabled = enabled;
        this.callback = callback;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the PlayerState passed to the constructor as callback.
     */
    public final PlayerState getKind() {
        return this.callback;
    }

    public final boolean isTried() {
        return this.tried;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    // XORs the characters from the last one backwards, alternating between two keys
    public static String decodeString(String encoded) {
        int unusedKey = (2 ^ 5) << 4 ^ 1 << 1;
        int length = encoded.length();
        char[] decoded = new char[length];
        int secondKey = 4 << 4 ^ 3;
        int index;
        int cursor = index = length - 1;
        int firstKey = 3 << 3 ^ 2;
        // Keys alternate from the end: the last character takes firstKey, the one before it takes
        // secondKey, and so on. An odd length therefore ends with index 0 under firstKey.
        for (; cursor >= 0; cursor = index) {
            int position = index;
            char current = encoded.charAt(position);
            index--;
            decoded[position] = (char) (current ^ firstKey);
            if (index < 0) {
                break;
            }
            int nextPosition = index;
            index--;
            decoded[nextPosition] = (char) (encoded.charAt(nextPosition) ^ secondKey);
        }

        return new String(decoded);
    }

    /**
     * Replaces any earlier label, null included, and returns this instance so calls can be
     * chained.
     */
    public final RenderOptions withLabel(final String label) {
        this.label = label;
        return this;
    }

    public final String getLabel() {
        return this.label;
    }

    public final RenderOptions markDone() {
        this.done = true;
        return this;
    }
}
