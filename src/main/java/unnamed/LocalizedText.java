package unnamed;

public final class LocalizedText extends FormattedException
{
    public LocalizedText()
    {
        this(TextDecoder.decode(""));
    }

    public LocalizedText(String s, Object... objects)
    {
        super(s, objects);
    }

    private static final String EMPTY_STRING = "";
}
