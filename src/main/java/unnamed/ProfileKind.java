/*
 * Three kinds with fixed numeric ids; getId gives a kind's id and valueOf(int) maps an id back to
 * its kind.
 */
package unnamed;

public enum ProfileKind {
    FULL(0),
    SYSTEM(1),
    HIDDEN(2);

    private final int id;

    private ProfileKind(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Overloads the enum's own valueOf(String); an unknown id such as 7 yields FULL rather than
     * null or an exception.
     */
    public static ProfileKind valueOf(int id) {
        ProfileKind[] values = values();
        for (int i = 0; i < values.length; ++i) {
            if (values[i].id == id) {
                return values[i];
            }
        }
        return FULL;
    }
}
