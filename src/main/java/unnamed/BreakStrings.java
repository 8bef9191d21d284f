/*
 * decode returns its argument unchanged.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class BreakStrings
{
    public static String decode(String s)
    {
        return s;
    }
}
