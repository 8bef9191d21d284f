/*
 * Subclass of FormattedException that passes a message and format arguments to it, plus a helper
 * that forwards a key to StringUtils2.translate.
 */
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

    public static String localize(String key)
    {
        return StringUtils2.translate(key);
    }

    private static final String EMPTY_STRING = "";
}
