/*
 * A weighted entry that yields a copy of the parent stack. Its damage can be set from a spread
 * fraction, and it can be passed to EnchantmentHelper with 30.
 */
package unnamed;

import java.util.Random;

public final class RandomSpreadModifier extends WeightedItem {

	private final ItemStack4 parent;

	private float spread;

	private boolean alwaysApply;

	private static final String emptyText = "";

	public RandomSpreadModifier(ItemStack4 parent, int chance) {
		super(chance);
		this.parent = parent;
	}

	public RandomSpreadModifier setSpread(float spread) {
		this.spread = spread;
		return this;
	}

	public RandomSpreadModifier alwaysApply() {
		this.alwaysApply = true;
		return this;
	}

	public ItemStack4 generate(Random r) {
		ItemStack4 stack = parent.copy();
		if (spread > 0F) {
			// With spread 0.5 and max damage 100, spreadMax is 50 and the roll gives 51 to 100,
			// which is clamped down to 50. If spreadMax truncates to 0, Random.nextInt(0) throws.
			int spreadMax = (int)(spread * parent.getMaxDamage());
			int spreadEffective = stack.getMaxDamage() - r.nextInt(r.nextInt(spreadMax) + 1);
			if(spreadEffective > spreadMax) spreadEffective = spreadMax;
			if(spreadEffective < 1) spreadEffective = 1;
			stack.setDamage(spreadEffective);
		}
		if (alwaysApply) {
			EnchantmentHelper.enchantItem(r, stack, 30);
		}
		return stack;
	}

}
