/*
 * Each tier's stats are computed from its tier number and fixed per-slot weights, so a new tier
 * needs only a new constant with the next number.
 */
package unnamed;

// Armour tiers, weakest first; points and durability grow with the tier. Slots: 0 head, 1 chest, 2 legs, 3 feet.
public enum ArmorMaterial {
    LEATHER(0),
    CHAIN(1),
    IRON(2),
    GOLD(3),
    DIAMOND(4);

    // The armour that takes a colour.
    public static final ArmorMaterial DYEABLE = LEATHER;
    public static final ArmorMaterial POWER = LEATHER;

    private static final int[] POINT_WEIGHTS = new int[] {2, 4, 3, 1};
    private static final int[] DURABILITY_WEIGHTS = new int[] {40, 60, 55, 45};
    private final int tier;

    ArmorMaterial(int tier) {
        this.tier = tier;
    }

    public int getSlotValue(int slot) {
        // Points are weight × (tier + 1) × 2 / 5 with integer division, with a minimum of 1. A
        // diamond chest gives 4×5×2/5 = 8, and a leather head gives 2×1×2/5 = 0, which is raised
        // to 1. A slot outside 0..3 throws ArrayIndexOutOfBoundsException.
        return Math.max(1, POINT_WEIGHTS[slot] * (this.tier + 1) * 2 / 5);
    }

    public int getColorIndex(int slot) {
        // For example, iron legs give 55 × 3 = 165.
        return DURABILITY_WEIGHTS[slot] * (this.tier + 1);
    }

    public int getSlotCount() {
        // This ranges from 5 for leather up to 17 for diamond.
        return 5 + 3 * this.tier;
    }

    // No file names the item that mends armour of a tier.
    public Item getType() {
        return null;
    }
}
