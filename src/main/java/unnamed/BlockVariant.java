package unnamed;

import java.util.Random;

public class BlockVariant extends BlockBase {

    private static final String EMPTY = "";

    public BlockVariant() {
        super(BlockSettings.nullMaterial);
        setConst(KeywordToken.CHAR_KEYWORD);
    }

    @Override
    public Item getItemDropped(int meta, Random random, int fortune) {
        return Item.forBlock(KeywordTokens.variantDrop);
    }
}
