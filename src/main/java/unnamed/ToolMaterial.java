/*
 * Maps each tier number to tool stats by fixed formulas; getDepth and getDamageVsEntity just
 * forward to the harvest level and the attack damage.
 */
package unnamed;

// Tool tiers, weakest first; every number grows with the tier.
public enum ToolMaterial {
    WOOD(0),
    STONE(1),
    IRON(2),
    GOLD(3),
    DIAMOND(4);

    private final int tier;

    ToolMaterial(int tier) {
        this.tier = tier;
    }

    public int getDepth() {
        return this.getHarvestLevel();
    }

    public int getHarvestLevel() {
        return this.tier;
    }

    public int getMaxUses() {
        // Doubles per tier: 64, 128, 256, 512 and 1024 from WOOD to DIAMOND.
        return 64 << this.tier;
    }

    public float getEfficiency() {
        // 2 plus 2 per tier, from 2.0 for WOOD up to 10.0 for DIAMOND.
        return 2.0F + 2.0F * this.tier;
    }

    public float getAttackDamage() {
        return (float) this.tier;
    }

    public float getDamageVsEntity() {
        return this.getAttackDamage();
    }

    public int getEnchantability() {
        // 5 plus 3 per tier, from 5 for WOOD up to 17 for DIAMOND.
        return 5 + 3 * this.tier;
    }

    // No file names the item that mends tools of a tier.
    public Item getRepairItem() {
        return null;
    }
}
