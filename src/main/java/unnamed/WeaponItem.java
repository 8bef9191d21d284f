/*
 * Melee weapon item whose durability, damage, repair rules and cost come from its ToolMaterial.
 * The constructor sets a stack size of 1, max damage from the material's uses, and attack damage
 * of 4 plus the material's entity damage; getAttributeModifiers reports that value. Right-clicking
 * starts use for the maximum duration. Each hit wears the item by 1, and breaking a non-instant
 * block wears it by 2.
 */
package unnamed;

import com.google.common.collect.Multimap;

public final class WeaponItem extends Item {
    private final ToolMaterial material;
    private float attackDamage;
    private static final String EMPTY_STRING = "";


    @Override
    public boolean isRotated() {
        return true;
    }

    @Override
    public Multimap getAttributeModifiers() {
        // Adds the stored attack damage as a modifier on top of the inherited ones.
        Multimap modifiers = super.getAttributeModifiers();
        modifiers.put(Attributes.ATTACK_DAMAGE.getName(), new PlayerProfile(attackModifierId, TextDecoder.decodeString(""), this.attackDamage, 0));
        return modifiers;
    }

    @Override
    public boolean canCombine(ItemStack4 stack, ItemStack4 other) {
        // The material's repair item always combines, and any other item falls back to the
        // superclass rule.
        if (this.material.getRepairItem() == other.getItem()) {
            return true;
        }
        return super.canCombine(stack, other);
    }

    @Override
    public int getMaxUseDuration(ItemStack4 stack) {
        // Passed to startUsingItem in onItemRightClick, so a use lasts up to this long unless it
        // is ended sooner.
        return 72000;
    }

    @Override
    public boolean canHarvest(BlockBase block) {
        return block == Blocks.WEB;
    }

    @Override
    public int getRepairCost() {
        return this.material.getEnchantability();
    }

    @Override
    public boolean onBlockDestroyed(ItemStack4 stack, World world, BlockBase block, int x, int y, int z, Mob user) {
        // Blocks with zero hardness cost no durability, and all others cost 2, twice the cost of a
        // hit.
        if (block.getBlockHardness(world, x, y, z) != 0.0D) {
            stack.damageItem(2, user);
        }

        return true;
    }

    public String getMaterialName() {
        return this.material.toString();
    }

    @Override
    public float getStrVsBlock(ItemStack4 stack, BlockBase block) {
        // Cobwebs break 15 times faster, the five listed materials 1.5 times faster, and
        // everything else at normal speed.
        if (block == Blocks.WEB) {
            return 15.0F;
        } else {
            BlockSettings material;
            return (material = block.getMaterial()) == BlockSettings.WOOD || material == BlockSettings.PLANTS || material == BlockSettings.VINE || material == BlockSettings.HEAD || material == BlockSettings.CHEST ? 1.5F : 1.0F;
        }
    }

    @Override
    public EffectCategory getItemUseAction(ItemStack4 stack) {
        return EffectCategory.EMPTY;
    }

    @Override
    public ItemStack4 onItemRightClick(ItemStack4 stack, World world, PlayerEntity3 player) {
        player.startUsingItem(stack, this.getMaxUseDuration(stack));
        return stack;
    }

    /**
     * Returns the material's raw value, not the 4 + value held in attackDamage.
     */
    public float getAttackDamage() {
        return this.material.getDamageVsEntity();
    }

    @Override
    public boolean hitEntity(ItemStack4 stack, Mob target, Mob attacker) {
        stack.damageItem(1, attacker);
        return true;
    }

    public WeaponItem(ToolMaterial material) {
        this.material = material;
        this.stackSize = 1;
        this.setMaxDamage(material.getMaxUses());
        this.setType(KeywordToken.COMBAT);
        // For example, a material damage of 3 gives 7.
        this.attackDamage = 4.0F + material.getDamageVsEntity();
    }
}
