/*
 * A three-slot Token whose prefix depends on its kind: CONST uses CacheLoader2.decode, while FALSE
 * and all other kinds use UiScreen.unscramble. Its length grows with level.
 */
package unnamed;

public final class LevelledItem extends Token
{
    private static final String EMPTY_TEXT = "";
    
    public LevelledItem(final int id, final int weight, final TokenKind kind) {
        super(id, weight, kind);
        if (kind == TokenKind.FALSE) {
            this.setPrefix(UiScreen.unscramble(""));
        }
        else if (kind == TokenKind.CONST) {
            this.setPrefix(CacheLoader2.decode(""));
        }
        else {
            this.setPrefix(UiScreen.unscramble(""));
        }
    }
    
    @Override
    public int computeLength(final int level) {
        // Starts at 15 and grows by 9 per level, so level 1 gives 15 and level 3 gives 33.
        return 15 + (level - 1) * 9;
    }
    
    @Override
    public int getWidth(final int level) {
        // Calls Token's own computeLength rather than the override above, then adds 50.
        return super.computeLength(level) + 50;
    }
    
    @Override
    public int getSize() {
        return 3;
    }
    
    @Override
    public boolean differsFrom(final Token token) {
        // Also reports no difference when the other token's id equals Token.FOR's id.
        return super.differsFrom(token) && token.id != Token.FOR.id;
    }
}
