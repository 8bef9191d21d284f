package unnamed;

import java.util.Random;

public final class ChanceSelector
extends VineBlock {
    private static final String EMPTY = "";

    @Override
    public Item chooseOutcome(int meta, Random random, int fortune) {
        if (fortune > 3) {
            fortune = 3;
        }
        // Higher levels raise the chance of the rare outcome
        if (random.nextInt(10 - fortune * 3) == 0) {
            return KeywordTokens2.RARE_DROP;
        }
        return Item.createDefault(this);
    }
}
