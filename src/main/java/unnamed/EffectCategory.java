/*
 * Five use kinds; EMPTY is the NONE constant itself, so EMPTY == NONE holds.
 */
package unnamed;

public enum EffectCategory {
	NONE,
	EAT,
	DRINK,
	BLOCK,
	BOW;

	public static final EffectCategory EMPTY = NONE;
}
