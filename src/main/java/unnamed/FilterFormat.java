/*
 * Four difficulty levels with ids 0 to 3. fromId wraps any integer into range with floorMod, so 5
 * gives EASY and -1 gives HARD.
 */
package unnamed;

public enum FilterFormat {
    PEACEFUL(0),
    EASY(1),
    NORMAL(2),
    HARD(3);

    // CavernTrapBlock's name for peaceful
    public static final FilterFormat NONE = PEACEFUL;

    private final int id;

    private FilterFormat(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * getId and toId return the same id, and valueOf(int) is only another name for fromId.
     */
    public int toId() {
        return this.id;
    }

    public static FilterFormat fromId(int id) {
        FilterFormat[] values = values();
        return values[Math.floorMod(id, values.length)];
    }

    public static FilterFormat valueOf(int id) {
        return fromId(id);
    }
}
