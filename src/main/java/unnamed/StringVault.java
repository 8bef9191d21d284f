/*
 * Static utility; decode and decodeXorString each return their argument unchanged, null included.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class StringVault
{
    public static String decode(String s)
    {
        return s;
    }

    public static String decodeXorString(String s)
    {
        return s;
    }
}
