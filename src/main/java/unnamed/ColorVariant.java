/*
 * Constants built with five arguments carry lifetime and weight for the raw form and a second pair
 * for the cooked form, with variant true; the three-argument constructor sets variant false and
 * the second pair to zero. Icons are filled in only by registerIcons, so both icon getters return
 * null until it has run, and getVariantIcon stays null for kinds without a cooked form. fromIndex
 * and fromStack map a damage value or stack back to a constant.
 */
package unnamed;

// The kinds of the fish item (ColoredItem), one per damage value: food value and saturation raw and, for the
// kinds that can be cooked (isVariant), cooked. BASE is the kind whose raw form gives its eater potion effects.
public enum ColorVariant {
    PLAIN(0, 2, 0.2F, 5, 0.5F),
    BASE(1, 1, 0.1F);

    private final int meta;
    private final int lifetime;
    private final float weight;
    private final int variantLifetime;
    private final float variantWeight;
    private final boolean variant;
    private Icon icon;
    private Icon variantIcon;

    ColorVariant(int meta, int lifetime, float weight, int variantLifetime, float variantWeight) {
        this.meta = meta;
        this.lifetime = lifetime;
        this.weight = weight;
        this.variantLifetime = variantLifetime;
        this.variantWeight = variantWeight;
        this.variant = true;
    }

    ColorVariant(int meta, int lifetime, float weight) {
        this.meta = meta;
        this.lifetime = lifetime;
        this.weight = weight;
        this.variantLifetime = 0;
        this.variantWeight = 0.0F;
        this.variant = false;
    }

    public int getMeta() {
        return this.meta;
    }

    public String getName() {
        return this.name().toLowerCase();
    }

    public int getLifetime() {
        return this.lifetime;
    }

    public float getWeight() {
        return this.weight;
    }

    public int getVariantLifetime() {
        return this.variantLifetime;
    }

    public float getVariantWeight() {
        return this.variantWeight;
    }

    public boolean isVariant() {
        return this.variant;
    }

    public Icon getIcon() {
        return this.icon;
    }

    public Icon getVariantIcon() {
        return this.variantIcon;
    }

    public void registerIcons(Resolver resolver) {
        // Icon names come from the lower-case constant name, so PLAIN resolves "plain" and
        // "plain_variant", while BASE, with variant false, resolves only "base".
        this.icon = resolver.resolve(this.getName());
        if (this.variant) {
            this.variantIcon = resolver.resolve(this.getName() + "_variant");
        }
    }

    public static ColorVariant fromIndex(int meta) {
        for (ColorVariant kind : values()) {
            if (kind.meta == meta) {
                return kind;
            }
        }
        // A damage value that matches no constant, such as 7, falls back to PLAIN rather than
        // null.
        return PLAIN;
    }

    public static ColorVariant fromStack(ItemStack4 stack) {
        // Stacks of any other item also count as PLAIN.
        return stack.getItem() instanceof ColoredItem ? fromIndex(stack.getItemDamage()) : PLAIN;
    }
}
