/*
 * Pairs a Token with an int index and hands the token's id to WeightedItem; type and enchantmentId
 * repeat token, and level repeats index. The int constructor takes the token from Token.registry.
 */
package unnamed;

public final class IndexedEntry extends WeightedItem {

    private static final String EMPTY = "";
    public final Token token;
    public final int         index;
    public final Token type;
    public final int level;
    public final Token enchantmentId;

    public IndexedEntry(Token token, int index) {
        super(token.getId());
        this.token = token;
        this.index = index;
        this.type = token;
        this.level = index;
        this.enchantmentId = token;
    }

    public IndexedEntry(int tokenId, int index) {
        this(Token.registry[tokenId], index);
    }

}
