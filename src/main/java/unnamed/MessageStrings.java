/*
 * All six methods, whatever their names, return the argument they are given unchanged, so callers
 * get the same string from any of them.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class MessageStrings
{
    public static String decode(String s)
    {
        return s;
    }

    public static String decodeMessage(String s)
    {
        return s;
    }

    public static String decodeString(String s)
    {
        return s;
    }

    public static String decodeXorString(String s)
    {
        return s;
    }

    public static String decryptString(String s)
    {
        return s;
    }

    public static String getMessage(String s)
    {
        return s;
    }
}
