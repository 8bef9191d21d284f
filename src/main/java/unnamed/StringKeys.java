/*
 * Static utility of four pass-throughs: decode, decodeString, decryptString and registerKeyParts
 * all return their argument untouched, and none stores or changes anything.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class StringKeys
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

    public static String registerKeyParts(String s)
    {
        return s;
    }
}
