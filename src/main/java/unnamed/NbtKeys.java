/*
 * All four methods return their argument as given, so a call through any of them leaves the text
 * exactly as it was.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class NbtKeys
{
    public static String decode(String s)
    {
        return s;
    }

    public static String decodeString(String s)
    {
        return s;
    }

    public static String decryptString(String s)
    {
        return s;
    }

    public static String xorString(String s)
    {
        return s;
    }
}
