package unnamed;

public class MelonBlock extends BlockBase {

    public MelonBlock() {
        super(BlockSettings.constMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }
}
