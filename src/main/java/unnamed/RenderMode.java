/*
 * Lists game modes with their numeric values, where NONE is -1. Ids and lowercase names map back
 * to constants, and anything unknown gives SURVIVAL.
 */
package unnamed;

public enum RenderMode {
    NONE(-1),
    SURVIVAL(0),
    CREATIVE(1),
    ADVENTURE(2);

    private final int value;

    private RenderMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * The lowercase constant name, such as "adventure", which fromName must match exactly.
     */
    public String getName() {
        return this.name().toLowerCase();
    }

    // Survival and adventure both take damage and gather blocks
    public boolean isSurvivalOrAdventure() {
        return this == SURVIVAL || this == ADVENTURE;
    }

    public boolean isSurvivalMode() {
        return this.isSurvivalOrAdventure();
    }

    public boolean isAdventure() {
        return this == ADVENTURE;
    }

    public boolean isCreative() {
        return this == CREATIVE;
    }

    /**
     * fromId(-1) gives NONE, and an unknown id such as 5 gives SURVIVAL.
     */
    public static RenderMode fromId(int id) {
        RenderMode[] modes = values();
        for (int i = 0; i < modes.length; ++i) {
            if (modes[i].value == id) {
                return modes[i];
            }
        }
        return SURVIVAL;
    }

    public static RenderMode fromName(String name) {
        RenderMode[] modes = values();
        for (int i = 0; i < modes.length; ++i) {
            // Case-sensitive, so "Creative" falls through to SURVIVAL.
            if (modes[i].getName().equals(name)) {
                return modes[i];
            }
        }
        return SURVIVAL;
    }

    /**
     * The stored value, not the ordinal: NONE gives -1 although its ordinal is 0.
     */
    public int getIndex() {
        return this.getValue();
    }
}
