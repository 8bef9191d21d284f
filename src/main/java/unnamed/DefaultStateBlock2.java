/*
 * Declares a block built on the null material settings that always reports the air map color.
 */
package unnamed;

public final class DefaultStateBlock2 extends BlockBase
{
    @Override
    public MapColor getMapColor(int meta)
    {
        return MapColor.AIR;
    }

    public DefaultStateBlock2()
    {
        super(BlockSettings.nullMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }

    private static final String emptyString = "";
}
