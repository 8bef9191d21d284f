package unnamed;

public final class DefaultStateBlock2 extends BlockBase
{
    @Override
    public Material getDefaultMaterial(int meta)
    {
        return Material.empty;
    }

    public DefaultStateBlock2()
    {
        super(BlockSettings.nullMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }

    private static final String emptyString = "";
}
