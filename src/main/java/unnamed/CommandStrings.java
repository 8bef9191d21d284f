/*
 * decode and decodeXor each return their argument unchanged.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class CommandStrings
{
    public static String decode(String s)
    {
        return s;
    }

    public static String decodeXor(String s)
    {
        return s;
    }
}
