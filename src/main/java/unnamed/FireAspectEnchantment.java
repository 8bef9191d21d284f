/*
 * Deals fire-sourced damage to a target with a chance that grows with level, using the static
 * shouldApply and rollLevel helpers. On each render call it also looks up the mob's item for
 * Token.THORNS and, if one is found, calls useOneFromSlot on it with 3 after a hit or 1 after a
 * miss.
 */
package unnamed;

import java.util.Random;

public final class FireAspectEnchantment extends Token {
	private static final String emptyString = "";

	public FireAspectEnchantment(int weight, int effects) {
		super(weight, effects, TokenKind.level);
		this.withName(Smoother.decrypt(""));
	}

	@Override
	public int getSize() {
		return 3;
	}

	@Override
	public int computeLength(int power) {
		// Grows by 20 per level: power 1 gives 10 and power 3 gives 50.
		return 10 + 20 * (power - 1);
	}

	@Override
	public int getWidth(int power) {
		// Calls the parent's computeLength rather than the override above, so the parent's value
		// is what gets the extra 50.
		return super.computeLength(power) + 50;
	}

	@Override
	public boolean matches(ItemStack4 arg0) {
		// Any stack holding a PowerWireTile matches; every other stack falls back to the parent's
		// test.
		return (arg0.getItem() instanceof PowerWireTile?true:super.matches(arg0));
	}

	@Override
	public void render(Mob mob, Entity target, int level) {
		Random random = mob.getRandom();
		ItemStack4 held = EnchantmentHelper.getEnchantedItem(Token.THORNS, mob);
		if(shouldApply(level, random)) {
			target.attackEntityFrom(DamageSource.onFire(mob), rollLevel(level, random));
			target.playSound(SocketReaderThread.xorDecode(""), 0.5F, 1.0F);
			if(held != null) {
				held.useOneFromSlot(3, mob);
			}
		} else if(held != null) {
			held.useOneFromSlot(1, mob);
		}

	}

	public static int rollLevel(int level, Random random) {
		// Levels above 10 give a fixed amount (13 gives 3); levels up to 10 give a random 1 to 4.
		return level > 10?level - 10:1 + random.nextInt(4);
	}

	public static boolean shouldApply(int level, Random random) {
		// The chance is 0.15 per level: level 3 gives 0.45, level 7 or more always succeeds, and
		// zero or negative never does.
		return level <= 0?false:(random.nextFloat() < 0.15F * (float)level);
	}
}
