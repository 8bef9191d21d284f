/*
 * Static utility; create, decode and decodeString all return the string they receive, unchanged,
 * null included.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class Strings
{
    public static String create(String s)
    {
        return s;
    }

    public static String decode(String s)
    {
        return s;
    }

    public static String decodeString(String s)
    {
        return s;
    }
}
