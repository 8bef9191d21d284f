/*
 * A bow-like item. Right-clicking starts a use of up to 72000 ticks when the player is in creative
 * mode or holds an arrow. Releasing it turns the held time into power and spawns a SeekingEntity
 * whose speed, push and fire depend on enchantment levels. registerIcons resolves a base icon plus
 * one icon per NAMES entry into options, which getOption reads.
 */
package unnamed;

public final class SettingsGroup extends Item {
	private Icon[] options;
	private static final String emptyText = "";
	public static final String[] NAMES = new String[]{BlockSpec.transformChars(""), TextEntry.unscramble(""), BlockSpec.transformChars("")};

	@Override
	public void onStoppedUsing(ItemStack4 stack, World world, PlayerEntity3 player, int remainingTicks) {
		// When infinite, no arrow is removed and the shot gets behaviorMode 2.
		boolean infinite = player.abilities.creativeMode || EnchantmentHelper.getLevelForEnchant(unnamed.Token.NEW.id, stack) > 0;
		if(infinite || player.inventory.hasItem(KeywordTokens2.ARROW)) {
			// Power is held seconds mapped as (p²+2p)/3. Holding 10 ticks gives 0.5, then 0.417;
			// 20 ticks gives exactly 1. At 2 ticks the result is 0.07, so the method returns
			// without firing; at 3 ticks it is about 0.108, which fires.
			float power = (float)(this.getMaxUseDuration(stack) - remainingTicks) / 20.0F;
			power = (power * power + power * 2.0F) / 3.0F;
			if((double)power < 0.1D) {
				return;
			}

			if(power > 1.0F) {
				power = 1.0F;
			}

			// The velocity argument is at most 2, and only a full draw of 20 or more ticks sets
			// the active flag.
			SeekingEntity arrow = new SeekingEntity(world, player, power * 2.0F);
			if(power == 1.0F) {
				arrow.setActiveFlag(true);
			}

			int speedLevel;
			if((speedLevel = EnchantmentHelper.getLevelForEnchant(unnamed.Token.FLOAT.id, stack)) > 0) {
				// Each speed level adds 0.5 on top of a base 0.5, so level 1 adds 1.0.
				arrow.setSpeedScale(arrow.getSpeedScale() + (double)speedLevel * 0.5D + 0.5D);
			}

			int pushLevel;
			if((pushLevel = EnchantmentHelper.getLevelForEnchant(unnamed.Token.DO.id, stack)) > 0) {
				arrow.setPushStrength(pushLevel);
			}

			if(EnchantmentHelper.getLevelForEnchant(unnamed.Token.CASE.id, stack) > 0) {
				arrow.setFire(5);
			}

			stack.useOneFromSlot(1, player);
			// The pitch is 1/(1.2 to 1.6), about 0.625 to 0.833, plus up to 0.5 from power.
			world.playSound(player, BlockSpec.transformChars(""), 1.0F, 1.0F / (this.random.nextFloat() * 0.4F + 1.2F) + power * 0.5F);
			if(infinite) {
				arrow.behaviorMode = 2;
			} else {
				player.inventory.removeItem(KeywordTokens2.ARROW);
			}

			// The entity is only spawned where world.isRemote is false.
			if(!world.isRemote) {
				world.spawnEntity(arrow);
			}
		}

	}

	@Override
	public int getMaxUseDuration(ItemStack4 stack) {
		return 72000;
	}

	/**
	 * options stays null until registerIcons runs, and index must be below NAMES.length.
	 */
	public Icon getOption(int index) {
		return this.options[index];
	}

	@Override
	public int getRepairCost() {
		return 1;
	}

	@Override
	public ItemStack4 onItemRightClick(ItemStack4 stack, World world, PlayerEntity3 player) {
		// Unlike release, this check ignores the enchantment.
		if(player.abilities.creativeMode || player.inventory.hasItem(KeywordTokens2.ARROW)) {
			player.startUsingItem(stack, this.getMaxUseDuration(stack));
		}

		return stack;
	}

	@Override
	public EffectCategory getItemUseAction(ItemStack4 stack) {
		return EffectCategory.BOW;
	}

	@Override
	public void registerIcons(Resolver resolver) {
		this.icon = resolver.resolve(this.getKeyPrefix() + TextEntry.unscramble(""));
		this.options = new Icon[NAMES.length];

		for(int index = 0; index < this.options.length; ++index) {
			this.options[index] = resolver.resolve(this.getKeyPrefix() + "" + NAMES[index]);
		}

	}

	public SettingsGroup() {
		this.stackSize = 1;
		this.setMaxDamage(384);
		this.setCreativeTab(KeywordToken.IF_KEYWORD);
	}

	@Override
	public ItemStack4 onFinishUsing(ItemStack4 stack, World world, PlayerEntity3 player) {
		return stack;
	}
}
