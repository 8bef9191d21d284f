/*
 * Item whose stacks each map to a ColorVariant, looked up from the stack by ColorVariant.fromStack
 * or from an index by fromIndex. The variantOnly flag is fixed at construction. For variants whose
 * isVariant() is true, it switches icon, weight and lifetime to the variant-specific values, and
 * it limits the listed sub-items to those variants. Stacks of the BASE variant also get a special
 * display name, and three added effects when trySpawn runs before the inherited behaviour.
 */
package unnamed;

import java.util.List;

public final class ColoredItem extends SpawnChanceBehavior {
    private final boolean variantOnly;

    public ColoredItem(final boolean variantOnly) {
        super(0, 0.0f, false);
        this.variantOnly = variantOnly;
    }

    @Override
    public void getSubItems(final Item par1Item, final KeywordToken par2CreativeTabs, final List par3List) {
        ColorVariant[] values;
        for (int length = (values = ColorVariant.values()).length, i = 0; i < length; ++i) {
            final ColorVariant variant = values[i];
            // With variantOnly false every ColorVariant is listed; with it true, only those
            // reporting isVariant(), each as a one-item stack whose metadata is the variant's
            // meta.
            if (!this.variantOnly || variant.isVariant()) {
                par3List.add(new ItemStack4(this, 1, variant.getMeta()));
            }
        }
    }

    @Override
    public Icon getIcon(final int par1) {
        final ColorVariant variant = ColorVariant.fromIndex(par1);
        return this.variantOnly && variant.isVariant() ? variant.getVariantIcon() : variant.getIcon();
    }

    @Override
    public String getDisplayName(final ItemStack4 stack) {
        // Returns null for every variant other than BASE.
        return (ColorVariant.fromStack(stack) == ColorVariant.BASE) ? ItemNames.baseVariant : null;
    }

    @Override
    public String getUnlocalizedName(final ItemStack4 item) {
        final ColorVariant variant = ColorVariant.fromStack(item);
        // The last segment depends on the same variantOnly-and-isVariant test that picks the icon,
        // weight and lifetime.
        return this.getBaseName() + ItemText.decryptString("") + variant.getName() + VariantText.decryptString("") + ((this.variantOnly && variant.isVariant()) ? ItemText.decryptString("") : VariantText.decryptString(""));
    }

    @Override
    public void trySpawn(final ItemStack4 stack, final World world, final PlayerEntity3 player) {
        if (ColorVariant.fromStack(stack) == ColorVariant.BASE) {
            player.addEffect(new ItemStack2(Potion.resistance.id, 1200, 3));
            player.addEffect(new ItemStack2(Potion.nausea.id, 300, 2));
            player.addEffect(new ItemStack2(Potion.absorption.id, 300, 1));
        }
        // Reached for every variant, so BASE stacks get the effects in addition to the inherited
        // behaviour.
        super.trySpawn(stack, world, player);
    }

    @Override
    public float getWeight(final ItemStack4 stack) {
        final ColorVariant variant = ColorVariant.fromStack(stack);
        return this.variantOnly && variant.isVariant() ? variant.getVariantWeight() : variant.getWeight();
    }

    @Override
    public int getLifetime(final ItemStack4 stack) {
        final ColorVariant variant = ColorVariant.fromStack(stack);
        return this.variantOnly && variant.isVariant() ? variant.getVariantLifetime() : variant.getLifetime();
    }

    @Override
    public void registerIcons(final Resolver par1IconRegister) {
        ColorVariant[] values;
        for (int length = (values = ColorVariant.values()).length, i = 0; i < length; ++i) {
            values[i].registerIcons(par1IconRegister);
        }
    }
}
