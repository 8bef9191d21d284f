/*
 * decodeString, decryptString and translate all return their argument as given, with no lookup or
 * change.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class Localization
{
    public static String decodeString(String s)
    {
        return s;
    }

    public static String decryptString(String s)
    {
        return s;
    }

    public static String translate(String s)
    {
        return s;
    }
}
