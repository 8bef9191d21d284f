/*
 * All seven static methods return their argument unchanged. Each is an identity on the text, so
 * callers get back exactly the string they passed, whichever one they use.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class TextDecoder
{
    public static String decode(String s)
    {
        return s;
    }

    public static String decodeString(String s)
    {
        return s;
    }

    public static String decodeText(String s)
    {
        return s;
    }

    public static String decodeXor(String s)
    {
        return s;
    }

    public static String decryptString(String s)
    {
        return s;
    }

    public static String unscramble(String s)
    {
        return s;
    }

    public static String unscrambleString(String s)
    {
        return s;
    }
}
