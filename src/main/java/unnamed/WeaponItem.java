package unnamed;

import com.google.common.collect.Multimap;

public final class WeaponItem extends GameItem {
    private final WeaponMaterial material;
    private float attackDamage;
    private static final String EMPTY_STRING = "";


    @Override
    public boolean isHandheld() {
        return true;
    }

    @Override
    public Multimap getAttributeModifiers() {
        Multimap modifiers = super.getAttributeModifiers();
        modifiers.put(Attributes.ATTACK_DAMAGE.getName(), new AttributeModifier(attackModifierId, TextDecoder.decodeString(""), this.attackDamage, 0));
        return modifiers;
    }

    @Override
    public boolean canCombineWith(ItemStack stack, ItemStack other) {
        if (this.material.getRepairItem() == other.getItem()) {
            return true;
        }
        return super.canCombineWith(stack, other);
    }

    @Override
    public int getMaxUseDuration(ItemStack stack) {
        return 72000;
    }

    @Override
    public boolean isRepairMaterial(Block block) {
        return block == Blocks.WEB;
    }

    @Override
    public int getMaxDamage() {
        return this.material.getEnchantability();
    }

    @Override
    public boolean attackEntity(ItemStack stack, World world, Block block, int x, int y, int z, Mob user) {
        if (block.getBlockHardness(world, x, y, z) != 0.0D) {
            stack.damageItem(2, user);
        }

        return true;
    }

    public String getMaterialName() {
        return this.material.toString();
    }

    @Override
    public float getStrVsBlock(ItemStack stack, Block block) {
        if (block == Blocks.WEB) {
            return 15.0F;
        } else {
            Material material;
            return (material = block.getMaterial()) == Material.WOOD || material == Material.PLANTS || material == Material.VINE || material == Material.HEAD || material == Material.CHEST ? 1.5F : 1.0F;
        }
    }

    @Override
    public EffectCategory getEnchantmentCategory(ItemStack stack) {
        return EffectCategory.EMPTY;
    }

    @Override
    public ItemStack onItemRightClick(ItemStack stack, World world, Player2 player) {
        player.setItemInUse(stack, this.getMaxUseDuration(stack));
        return stack;
    }

    public float getAttackDamage() {
        return this.material.getDamageVsEntity();
    }

    @Override
    public boolean onBlockStartBreak(ItemStack stack, Mob target, Mob attacker) {
        stack.damageItem(1, attacker);
        return true;
    }

    public WeaponItem(WeaponMaterial material) {
        this.material = material;
        this.maxStackSize = 1;
        this.setMaxDamage(material.getMaxUses());
        this.setCreativeTab(CreativeTab.COMBAT);
        this.attackDamage = 4.0F + material.getDamageVsEntity();
    }
}
