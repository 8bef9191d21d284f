package unnamed;

public class EnchantmentTableBlock extends BlockBase {

    public EnchantmentTableBlock() {
        super(BlockSettings.nullMaterial);
        this.setConst(KeywordToken.DO_KEYWORD);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }
}
