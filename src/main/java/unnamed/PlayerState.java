/*
 * Fixed set of named types kept in a 16-slot table indexed by each instance's index, which
 * fromName searches without regard to case. Instances are created only in the static initializer.
 * Each carries an id plus active, restricted and primary flags, set through chained private
 * methods. getVariant swaps STATE_0 for STATE_8 when asked for type 0.
 */
package unnamed;

public final class PlayerState
{
    public static final PlayerState STATE_0;
    public static final PlayerState FLAT;
    public static final PlayerState STATE_2;
    public static final PlayerState STATE_3;
    public static final PlayerState STATE_8;
    /**
     * Slots with no instance stay null. The static block fills only indices 0, 1, 2, 3 and 8.
     */
    public static final PlayerState[] generatorTypes;
    private static final String EMPTY = "";
    private final String name;
    private final int index;
    private boolean active;
    private boolean restricted;
    private boolean primary;
    private final int id;
    
    public static PlayerState fromName(final String name) {
        for (int size = PlayerState.generatorTypes.length, i = 0; i < size; ++i) {
            // Null slots are skipped, and a name that matches no slot returns null.
            if (PlayerState.generatorTypes[i] != null && PlayerState.generatorTypes[i].name.equalsIgnoreCase(name)) {
                return PlayerState.generatorTypes[i];
            }
        }
        return null;
    }
    
    public PlayerState getVariant(final int type) {
        // Example: STATE_0.getVariant(0) is STATE_8, while STATE_0.getVariant(1) and every other
        // instance return themselves.
        return (this == PlayerState.STATE_0 && type == 0) ? PlayerState.STATE_8 : this;
    }
    
    public int getId() {
        return this.id;
    }
    
    public int getIndex() {
        return this.index;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getPrefixedName() {
        return new StringBuilder(StringDecryptException.decryptString("")).append(this.name).toString();
    }
    
    public String getDisplayName() {
        return new StringBuilder(String.valueOf(this.getPrefixedName())).append(PieceCollection.decryptString("")).toString();
    }
    
    public boolean isActive() {
        return this.active;
    }
    
    public boolean isRestricted() {
        return this.restricted;
    }
    
    public boolean isPrimary() {
        return this.primary;
    }
    
    private PlayerState markPrimary() {
        this.primary = true;
        return this;
    }
    
    private PlayerState markRestricted() {
        this.restricted = true;
        return this;
    }
    
    private PlayerState setActive(final boolean active) {
        this.active = active;
        return this;
    }
    
    private PlayerState(final int index, final String name) {
        this(index, name, 0);
    }
    
    private PlayerState(final int index, final String name, final int id) {
        this.active = true;
        this.name = name;
        this.id = id;
        this.index = index;
        // Self-registration needs index in 0 to 15, or an ArrayIndexOutOfBoundsException is
        // thrown. A repeated index would overwrite the earlier entry.
        PlayerState.generatorTypes[index] = this;
    }
    
    static {
        // Must be created before any constructor runs, because each constructor writes into it.
        generatorTypes = new PlayerState[16];
        STATE_0 = new PlayerState(0, PieceCollection.decryptString(""), 1).markPrimary();
        FLAT = new PlayerState(1, StringDecryptException.decryptString(""));
        STATE_2 = new PlayerState(2, PieceCollection.decryptString(""));
        STATE_3 = new PlayerState(3, StringDecryptException.decryptString("")).markRestricted();
        // This is the only instance with active set to false. STATE_0 is the only one with id 1;
        // all others have 0.
        STATE_8 = new PlayerState(8, PieceCollection.decryptString(""), 0).setActive(false);
    }

    public boolean isByte() {
        return this.isActive();
    }

    public boolean isShort() {
        return this.isRestricted();
    }

    public String getDescriptionKey() {
        return this.getDisplayName();
    }
}
