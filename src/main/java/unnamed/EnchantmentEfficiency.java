/*
 * A token of kind THIS whose size is fixed at 5 and whose length and width grow linearly with
 * level.
 */
package unnamed;

public final class EnchantmentEfficiency extends Token {

    private static final String EMPTY = "";

    public EnchantmentEfficiency(int id, int weight) {
        super(id, weight, TokenKind.THIS);
        withName(VersionedEntry.xorDecode(EMPTY));
    }
    
    @Override
    public int getSize() {
        return 5;
    }
    
    @Override
    public int computeLength(int level) {
        // Level 1 gives 1 and each further level adds 10, so level 3 gives 21 and getWidth returns
        // 36.
        return 1 + (level - 1) * 10;
    }
    
    @Override
    public int getWidth(int level) {
        return computeLength(level) + 15;
    }

}
