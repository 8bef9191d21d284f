/*
 * Action kinds, each flagged as allowed, found again by their lower-case names.
 */
package unnamed;

public enum CacheKeyAction {
    SHOW_TEXT(true),
    SHOW_ACHIEVEMENT(true),
    SHOW_ITEM(true);

    private final boolean allowed;

    private CacheKeyAction(boolean allowed) {
        this.allowed = allowed;
    }

    public boolean isAllowed() {
        return this.allowed;
    }

    public String getType() {
        // SHOW_TEXT gives show_text; toLowerCase uses the default locale.
        return this.name().toLowerCase();
    }

    public static CacheKeyAction byName(String name) {
        CacheKeyAction[] values = values();

        // Linear scan with exact match, so an unknown or upper-case name such as SHOW_TEXT returns
        // null.
        for (int i = 0; i < values.length; ++i) {
            if (values[i].getType().equals(name)) {
                return values[i];
            }
        }

        return null;
    }
}
