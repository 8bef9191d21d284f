/*
 * Sizes a token by level: length starts at 12 for level 1 and grows by 20 per level, and width
 * adds 25, so level 3 gives 52 and 77.
 */
package unnamed;

public final class LevelSlot extends Token {
    private static final String EMPTY = "";

    @Override
    public int getWidth(int value) {
        return this.computeLength(value) + 0x19;
    }

    @Override
    public int computeLength(int level) {
        return 0xC + (level - 0x1) * 0x14;
    }

    public LevelSlot(int enchantmentId, int level) {
        super(enchantmentId, level, TokenKind.THIS);
        this.withName(RenderTarget.decodeString(""));
    }

    @Override
    public int getSize() {
        return 2;
    }
}
