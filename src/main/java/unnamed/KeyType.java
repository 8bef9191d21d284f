/*
 * Kinds of click actions, each with a fixed allowed flag; byName finds one by its lower-case name.
 */
package unnamed;

public enum KeyType {
    OPEN_URL(true),
    OPEN_FILE(false),
    RUN_COMMAND(true),
    SUGGEST_COMMAND(true),
    TWITCH_USER_INFO(false);

    private final boolean allowed;

    private KeyType(boolean allowed) {
        this.allowed = allowed;
    }

    public boolean isAllowed() {
        return this.allowed;
    }

    public String getName() {
        // Lower-cases the constant's name, so OPEN_URL gives "open_url".
        return this.name().toLowerCase();
    }

    public static KeyType byName(String name) {
        KeyType[] values = values();

        for (int i = 0; i < values.length; ++i) {
            // The match is exact on the lower-case form: "open_url" finds OPEN_URL, while
            // "OPEN_URL" or an unknown name returns null.
            if (values[i].getName().equals(name)) {
                return values[i];
            }
        }

        return null;
    }
}
