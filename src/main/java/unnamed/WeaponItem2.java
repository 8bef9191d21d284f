/*
 * Tool item built from a ToolMaterial, which supplies its durability, mining efficiency,
 * enchantability, repair item and attack damage. Mining speed is the material's efficiency for
 * blocks in the given set and 1.0 otherwise. Breaking a block with nonzero hardness costs 1
 * durability and hitting an entity costs 2. Attack damage is the constructor's base plus the
 * material's damage, added to the parent's attribute modifiers.
 */
package unnamed;

import com.google.common.collect.Multimap;

import java.util.Set;

public class WeaponItem2 extends Item {
	public ToolMaterial material;
	/**
	 * state is a final copy of the constructor's material. material is public and can be
	 * reassigned, after which getRule and getMaterial return the new value while durability and
	 * damage keep the old ones.
	 */
	protected final ToolMaterial state;
	protected final float defaultCost;
	private float baseDamage;
	private static final String EMPTY_STRING = "";
	/**
	 * The initial 4.0 is always replaced in the constructor by the material's efficiency.
	 */
	public float efficiency = 4.0F;
	private Set effectiveBlocks;

	@Override
	public float getStrVsBlock(ItemStack4 stack, BlockBase block) {
		return this.effectiveBlocks.contains(block) ? this.efficiency : 1.0F;
	}

	public String getName() {
		return this.getMaterialName();
	}

	public String getMaterialName() {
		return this.material.toString();
	}

	@Override
	public int getRepairCost() {
		return this.material.getEnchantability();
	}

	@Override
	public boolean canCombine(ItemStack4 toRepair, ItemStack4 repair) {
		// The repair item is compared by reference. A match allows combining outright, and
		// otherwise the parent's rule decides.
		return this.material.getRepairItem() == repair.getItem() ? true : super.canCombine(toRepair, repair);
	}

	@Override
	public boolean isRotated() {
		return true;
	}

	@Override
	public Multimap getAttributeModifiers() {
		Multimap multimap = super.getAttributeModifiers();
		// The entry is added to whatever map the parent returns. For example, base 3 with material
		// damage 2 gives a modifier of 5 with a final argument of 0.
		multimap.put(Attributes.ATTACK_DAMAGE.getName(),
				new PlayerProfile(DAMAGE_MODIFIER_ID, Container.decodeString(""),
						this.baseDamage, 0));
		return multimap;
	}

	public ToolMaterial getRule() {
		return this.material;
	}

	public ToolMaterial getMaterial() {
		return this.material;
	}

	@Override
	public boolean onBlockDestroyed(ItemStack4 stack, World world, BlockBase block, int x, int y, int z, Mob entity) {
		// Blocks with zero hardness break without wearing the tool.
		if (block.getHardness(world, x, y, z) != 0.0) {
			stack.damageItem(1, entity);
		}
		return true;
	}

	@Override
	public boolean hitEntity(ItemStack4 stack, Mob target, Mob attacker) {
		stack.damageItem(2, attacker);
		return true;
	}

	public WeaponItem2(float baseDamage, ToolMaterial toolMaterial, Set effectiveBlocks) {
		this.material = toolMaterial;
		this.state = toolMaterial;
		this.effectiveBlocks = effectiveBlocks;
		this.stackSize = 1;
		this.setMaxDamage(toolMaterial.getMaxUses());
		this.efficiency = toolMaterial.getEfficiency();
		// defaultCost keeps the material's efficiency from construction and does not change if
		// efficiency is reassigned later.
		this.defaultCost = this.efficiency;
		this.baseDamage = baseDamage + toolMaterial.getAttackDamage();
		this.setType(KeywordToken.TOOLS);
	}
}
