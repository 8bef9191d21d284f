/*
 * Token with fixed size 1 and length 15 that always matches shears before deferring to the base
 * match.
 */
package unnamed;

public final class SpreadingSlab extends Token {
    private static final String EMPTY_STRING = "";

    @Override
    public int getSize() {
        return 1;
    }

    public SpreadingSlab(int id, int tokenSize) {
        super(id, tokenSize, TokenKind.FALSE);
        setName(Colors.unscramble(""));
    }

    @Override
    public boolean differsFrom(Token token) {
        // Differs only when the base check finds a difference and the other token's id is not
        // DEFAULT's.
        return !super.differsFrom(token) ? false : token.id != DEFAULT.id;
    }

    @Override
    public int getWidth(int size) {
        // This calls the base computeLength rather than the override returning 15, so the width is
        // the inherited length plus 50.
        return super.computeLength(size) + 50;
    }

    @Override
    public boolean matches(ItemStack4 stack) {
        return stack.getItem() == Items.shears ? true : super.matches(stack);
    }

    @Override
    public int computeLength(int width) {
        return 15;
    }
}
