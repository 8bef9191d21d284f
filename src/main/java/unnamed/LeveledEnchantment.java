/*
 * A token of fixed size 2 whose length is 5 plus 20 per level beyond the first; its width adds 50
 * to the superclass's length for that level.
 */
package unnamed;

public final class LeveledEnchantment extends Token {

	private static final String emptyString = "";

	public LeveledEnchantment(int id, int weight) {
		super(id, weight, TokenKind.DO);
		this.setName(PathGroup.decode(""));
	}

	@Override
	public int computeLength(int level) {
		return 5 + 20 * (level - 1);
	}

	@Override
	public int getWidth(int level) {
		return super.computeLength(level) + 50;
	}

	@Override
	public int getSize() {
		return 2;
	}
}
