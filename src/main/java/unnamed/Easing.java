/*
 * Two kinds, FILE and CALLBACK, each looked up by its lower-case name.
 */
package unnamed;

public enum Easing {
    FILE("file"),
    CALLBACK("callback");

    private final String name;

    private Easing(String name) {
        this.name = name;
    }

    /**
     * The search is linear and case-sensitive; an unknown name or null gives null, so callers must
     * check the result.
     */
    public static Easing fromString(String name) {
        for (Easing type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }

        return null;
    }
}
