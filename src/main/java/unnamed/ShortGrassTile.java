/*
 * Block whose getTextureIndex returns 1 for any argument, whose shifted index adds 40 to that,
 * giving 41, and which reports render type 1.
 */
package unnamed;

public final class ShortGrassTile extends BlockBase
{
    public ShortGrassTile(int id, int texture)
    {
        super(BlockSettings.constMaterial);
        setBlockName(StringDecoder.decode(""));
    }

    public int getTextureIndex(int par1)
    {
        return 1;
    }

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
