/*
 * Static shortcuts: format and translate forward to the resolver from
 * TextResolver.createDefault(), and xorDecode passes its argument straight back.
 */
package unnamed;

public final class Translator
{
    public static String format(String key, Object... args)
    {
        return TextResolver.createDefault().format(key, args);
    }

    public static String translate(String key)
    {
        return TextResolver.createDefault().resolve(key);
    }

    // The hidden strings are not decoded: returns its argument.
    public static String xorDecode(String s)
    {
        return s;
    }
}
