/*
 * A block that is not rendered as a normal cube, lets all light through, and drops nothing from
 * getDropCount even though shouldDropSelf reports true.
 */
package unnamed;

import java.util.Random;

public final class NullSlot extends NamedFeatureBlock
{
    private static final String EMPTY = "";

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }
    
    @Override
    public int getDropCount(final Random random) {
        return 0;
    }
    
    public NullSlot(final BlockSettings blockSettings, final boolean flag) {
        super(StringPoolB.decodeString(""), blockSettings, flag);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }

    @Override
    public boolean shouldDropSelf() {
        return true;
    }

    @Override
    public int getLightOpacity() {
        return 0;
    }
}
