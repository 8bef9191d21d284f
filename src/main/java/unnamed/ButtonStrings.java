/*
 * translate defers to Translator, and xorDecode returns its argument unchanged.
 */
package unnamed;

public final class ButtonStrings
{
    public static String translate(String key)
    {
        return Translator.translate(key);
    }

    // hidden string: not decoded here
    public static String xorDecode(String s)
    {
        return s;
    }
}
