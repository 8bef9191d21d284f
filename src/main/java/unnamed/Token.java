/*
 * Base type for registered level-bearing entries. Each constructor call claims one slot of a
 * 256-entry registry by id, and the static block creates a fixed set of subclasses, then copies
 * the filled slots into values in id order. Most methods are defaults for subclasses: level bounds
 * of 1, zero size and offset, and a label built from name and tier. The later static fields are
 * extra names for the same objects, so == and differsFrom treat the different spellings as one
 * token.
 */
package unnamed;

import java.util.ArrayList;

public abstract class Token {
	/**
	 * Slot in registry; it must be 0 to 255 or the constructor's array access throws.
	 */
	public final int id;
	/**
	 * getId returns this level, not id.
	 */
	private final int level;
	private static final String emptyName = "";
	// Indexed by id; the constructor rejects a second token with the same id.
	public static final Token[] registry = new Token[256];
	public String name;
	public TokenKind kind;

	public int computeLength(int tier) {
		// For example, tier 3 gives 31, and getWidth adds 5 for 36.
		return tier * 10 + 1;
	}

	public String toLabel(int tier) {
		String label = Translator.format(this.describe());
		// The tier number is appended before the second part is formatted.
		return label + DescriptionText.decode(emptyName) + Translator.format(RegistryText.decode(emptyName) + tier);
	}

	public String describe() {
		return DescriptionText.decode(emptyName) + this.name;
	}

	public void render(Mob mob, Entity entity, int value) {
	}

	public void apply(Mob mob, Entity entity, int value) {
	}

	// The attacker's hook (render is the hook of the one hit): EntityEnchantApplier's name for apply.
	public void applyEffect(Mob mob, Entity entity, int value) {
		this.apply(mob, entity, value);
	}

	public boolean differsFrom(Token other) {
		// Identity check: two separate objects count as different even with equal ids.
		return this != other;
	}

	public boolean matches(ItemStack4 stack) {
		return kind.accepts(stack.getCategory());
	}

	/**
	 * getMaxLevel returns this and getMinLevel returns getDepth, so a subclass overriding either
	 * changes those bounds.
	 */
	public int getSize() {
		return 1;
	}

	public int getDepth() {
		return 1;
	}

	public int getId() {
		return level;
	}

	public int computeSize(int value, DamageSource source) {
		return 0;
	}

	public float getOffset(int value, MobCategory context) {
		return 0.0F;
	}

	public int getWidth(int tier) {
		return this.computeLength(tier) + 5;
	}

	/**
	 * Returns this so calls can be chained; setName and setPrefix forward here.
	 */
	public Token withName(String name) {
		this.name = name;
		return this;
	}

	public Token setName(String name) {
		return this.withName(name);
	}

	public Token(int id, int level, TokenKind kind) {
		this.id = id;
		this.level = level;
		this.kind = kind;
		if (registry[id] != null) {
			throw new IllegalArgumentException(RegistryText.decode(emptyName));
		} else {
			registry[id] = this;
		}
	}

	public static final Token BYTE;
	public static final Token TRUE;
	public static final Token NULL;
	public static final Token FALSE;
	public static final Token CONTINUE;
	public static final Token CATCH;
	public static final Token IF;
	public static final Token ENUM;
	public static final Token FINAL;
	public static final Token CHAR;
	public static final Token STATIC;
	public static final Token CASE;
	public static final Token DO;
	public static final Token GOTO;
	public static final Token FOR;
	public static final Token BREAK;
	public static final Token FLOAT;
	public static final Token THIS;
	public static final Token SUPER;
	public static final Token DEFAULT;
	public static final Token NEW;
	public static final Token CONST;
	public static final Token INT;
	public static final Token SPECIAL;
	public static final Token[] values;

	static {
		// The 24 constructor calls use distinct ids in groups starting at 0, 16, 32 and 48, plus
		// 61 and 62, so none of them hits the duplicate check.
		BREAK = new Upgrade(0, 10, 0);
		CHAR = new Upgrade(1, 5, 1);
		IF = new Upgrade(2, 5, 2);
		CONTINUE = new Upgrade(3, 2, 3);
		FALSE = new Upgrade(4, 5, 4);
		FINAL = new ScalingCounter(5, 2);
		THIS = new ThisToken(6, 2);
		ENUM = new FireAspectEnchantment(7, 1);
		SUPER = new TierItem(16, 10, 0);
		GOTO = new TierItem(17, 5, 1);
		CONST = new TierItem(18, 5, 2);
		CATCH = new LeveledEnchantment(19, 5);
		STATIC = new RowLayout(20, 2);
		INT = new LevelledItem(21, 2, TokenKind.DO);
		TRUE = new Enchantment(32, 10);
		FOR = new SpreadingSlab(33, 1);
		NULL = new EnchantmentLow(34, 5);
		DEFAULT = new LevelledItem(35, 2, TokenKind.FALSE);
		FLOAT = new EnchantmentEfficiency(48, 10);
		DO = new LevelSlot(49, 2);
		CASE = new CaseToken(50, 2);
		NEW = new Token2(51, 1);
		BYTE = new LevelledItem(61, 2, TokenKind.CONST);
		SPECIAL = new EnchantmentHigh(62, 2, TokenKind.CONST);
		// Collect the registered tokens in id order.
		ArrayList<Token> list = new ArrayList();
		Token[] entries;
		int length = (entries = registry).length;

		for (int i = 0; i < length; ++i) {
			Token entry;
			if ((entry = entries[i]) != null) {
				list.add(entry);
			}
		}

		values = (Token[]) list.toArray(new Token[0]);
	}

	// Caller spellings, matched by what their callers do with them (kept after the static block: they copy its values).
	public static final Token THORNS = ENUM;
	public static final Token FEATHER_FALLING = FOR;
	public static final Token PROTECTION = DEFAULT;
	public static final Token STATIC_PROTECTION = STATIC;
	public static final Token INT_DISCOUNT = CONTINUE;
	public static final Token DOUBLE_DISCOUNT = FALSE;
	// Read over the armour: a level (FINAL, the air-supply one Mob asks for) and a plain yes/no (THIS).
	public static final Token PROJECTILE_PROTECTION = FINAL;
	public static final Token ARMOR_EFFECT = THIS;
	// Read from the held item.
	public static final Token FIRE_PROTECTION = STATIC;
	public static final Token EXPLOSION_PROTECTION = CATCH;
	public static final Token DAMAGE_PROTECTION = TRUE;
	public static final Token EXTRA = INT;
	// The three weapon-damage kinds by TierItem's variant: 0 any mob, 1 undead, 2 arthropods.
	public static final Token BASE_DAMAGE = SUPER;
	public static final Token MOB_DAMAGE = GOTO;
	public static final Token SPIDER_DAMAGE = CONST;

	public int getMinLevel() {
		return this.getDepth();
	}

	public int getMaxLevel() {
		return this.getSize();
	}

	public String getLevelName(int level) {
		return this.toLabel(level);
	}

	public Token setPrefix(String name) {
		return this.withName(name);
	}

	/**
	 * Like the aliases above, these are declared after the static block and so receive its values.
	 */
	public static final Token power = FLOAT;
	public static final Token punch = DO;
	public static final Token flame = CASE;
}
