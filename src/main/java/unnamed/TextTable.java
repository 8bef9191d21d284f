/*
 * Each of decode, get, transformChars and xorDecode returns its argument unchanged, so all four
 * leave the text as given.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class TextTable
{
    public static String decode(String s)
    {
        return s;
    }

    public static String get(String s)
    {
        return s;
    }

    public static String transformChars(String s)
    {
        return s;
    }

    public static String xorDecode(String s)
    {
        return s;
    }
}
