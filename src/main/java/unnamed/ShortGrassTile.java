package unnamed;

public final class ShortGrassTile extends BaseTile
{
    public ShortGrassTile(int id, int texture)
    {
        super(id, texture, BlockSettings.constMaterial);
        setBlockName(StringDecoder.decode(""));
    }

    @Override
    public int getTextureIndex(int par1)
    {
        return 1;
    }

    @Override
    public int getShiftedTextureIndex(int par1)
    {
        return getTextureIndex(par1) + 40;
    }

    @Override
    public int getRenderType()
    {
        return 1;
    }

    private static final String EMPTY = "";
}
