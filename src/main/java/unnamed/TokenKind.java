/*
 * Each constant decides in accepts whether it takes an item, judging by the item's class and, for
 * a PowerWireTile, by its slotIndex; canApplyTo only forwards to accepts.
 */
package unnamed;

public enum TokenKind {
    SUPER,
    NEW,
    BYTE,
    CHAR,
    level,
    GOTO,
    THIS,
    DO,
    FALSE,
    CONST,
    name;

    /**
     * These are aliases, not new constants: WEAPON and STANDARD are DO and BASIC is THIS, so ==
     * treats them alike.
     */
    public static final TokenKind WEAPON = DO;
    public static final TokenKind STANDARD = DO;
    public static final TokenKind BASIC = THIS;

    public boolean accepts(Item item) {
        // SUPER takes any item, null included; every other kind rejects null, because a null item
        // fails every instanceof test.
        if (this == SUPER) {
            return true;
        }
        if (this == name) {
            return item != null && item.isDamageable();
        }
        // This test comes before the other classes. NEW takes every PowerWireTile; for the other
        // kinds, slots 0 to 3 map to GOTO, level, CHAR and BYTE, and any other slot maps to none.
        if (item instanceof PowerWireTile) {
            if (this == NEW) {
                return true;
            }
            int slot = ((PowerWireTile) item).slotIndex;
            switch (slot) {
                case 0:
                    return this == GOTO;
                case 1:
                    return this == level;
                case 2:
                    return this == CHAR;
                case 3:
                    return this == BYTE;
                default:
                    return false;
            }
        }
        if (item instanceof WeaponItem) {
            return this == DO;
        }
        if (item instanceof WeaponItem2) {
            return this == FALSE;
        }
        if (item instanceof SettingsGroup) {
            return this == THIS;
        }
        if (item instanceof PlaySoundTask) {
            return this == CONST;
        }
        return false;
    }

    public boolean canApplyTo(Item item) {
        return this.accepts(item);
    }
}
