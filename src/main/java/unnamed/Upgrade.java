/*
 * Defines a token with five tiers, indexed by tier into the label table and the cost tables. The
 * amount each tier gives depends on level and damage source, and most tiers apply only to a
 * matching source. Tier 2 is marked as conflicting with every other tier and has its kind switched
 * to BYTE. Two static helpers reduce a value by 15 percent per level of a discount token found on
 * an entity's equipment.
 */
package unnamed;

public final class Upgrade extends Token {

	private static final String[] labels = new String[] {
		Explosion.decryptString(""), RenderHolder.decodeText(""), Explosion.decryptString(""), RenderHolder.decodeText(""), Explosion.decryptString("")
	};
	private static final int[] baseCosts = new int[] {};
	private static final String blankText = "";
	public final int tier;
	private static final int[] bonusCosts = new int[] {};
	private static final int[] costIncrements = new int[] {};

	@Override
	public final boolean differsFrom(Token other) {
		// Same tier never conflicts; different tiers conflict only when one of them is tier 2; a
		// non-Upgrade token defers to the base rule.
		if (other instanceof Upgrade) {
			Upgrade otherUpgrade;
			if ((otherUpgrade = (Upgrade)other).tier == this.tier) {
				return false;
			} else {
				return this.tier != 2 && otherUpgrade.tier != 2 ? false : true;
			}
		} else {
			return super.differsFrom(other);
		}
	}

	@Override
	public final String describe() {
		return RenderHolder.decodeText("") + labels[this.tier];
	}

	@Override
	public final int computeSize(int level, DamageSource source) {
		// Level 2 gives (6+4)/3 ≈ 3.33, so tier 0 yields floor(2.5) = 2 for any source, and tier 2
		// yields floor(8.33) = 8 against MAGIC only.
		if (source.canHarmInCreative()) {
			return 0;
		} else {
			float scaled = (float)(6 + level * level) / 3.0F;
			return this.tier == 0
					? MathHelper.floorFloatToInt(scaled * 0.75F) : (this.tier == 1 && source.isRanged()
							? MathHelper.floorFloatToInt(scaled * 1.25F) : (this.tier == 2 && source == DamageSource.MAGIC
									? MathHelper.floorFloatToInt(scaled * 2.5F) : (this.tier == 3 && source.isFire()
											? MathHelper.floorFloatToInt(scaled * 1.5F) : (this.tier == 4 && source.isMagic()
													? MathHelper.floorFloatToInt(scaled * 1.5F) : 0))));
		}
	}

	public static double applyDiscount(Entity entity, double value) {
		int level;
		// Level 2 gives a factor of 0.3, so a value of 10 loses floor(3.0) = 3 and becomes 7.
		return (level = EnchantmentHelper.getMaxEnchantLevel(Token.DOUBLE_DISCOUNT.id, entity.getEquipmentSlots())) > 0 ? value - (double)MathHelper.floorDoubleToInt(value * (double)((float)level * 0.15F)) : value;
	}

	@Override
	public final int computeLength(int level) {
		// Level 1 yields the base cost, and each further level adds one increment.
		return baseCosts[this.tier] + (level - 1) * costIncrements[this.tier];
	}

	public static int applyDiscountInt(Entity entity, int value) {
		int level;
		return (level = EnchantmentHelper.getMaxEnchantLevel(Token.INT_DISCOUNT.id, entity.getEquipmentSlots())) > 0 ? value - MathHelper.floorFloatToInt((float)value * (float)level * 0.15F) : value;
	}

	@Override
	public final int getWidth(int level) {
		return this.computeLength(level) + bonusCosts[this.tier];
	}

	public Upgrade(int id, int weight, int tier) {
		super(id, weight, TokenKind.NEW);
		this.tier = tier;
		// Overrides the NEW kind that the superclass constructor set.
		if (tier == 2) {
			this.kind = TokenKind.BYTE;
		}
	}

	@Override
	public final int getSize() {
		return 4;
	}
}
