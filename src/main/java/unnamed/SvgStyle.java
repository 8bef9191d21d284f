/*
 * Static utility whose invertChars returns its argument unchanged, with no characters altered.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class SvgStyle
{
    public static String invertChars(String s)
    {
        return s;
    }
}
