/*
 * Basic token with fixed metrics: size 1, width 50 and length 20 whatever argument is passed; the
 * constructor forwards id and level with BASIC and sets a name.
 */
package unnamed;

public final class Token2 extends Token
{
    private static final String EMPTY_LABEL = "";

    @Override
    public int getSize()
    {
        return 1;
    }

    @Override
    public int getWidth(int i)
    {
        return 50;
    }

    public Token2(final int id, final int level)
    {
        super(id, level, TokenKind.BASIC);
        this.withName(LabelCodec.invertChars(""));
    }

    @Override
    public int computeLength(final int i)
    {
        return 20;
    }
}
