/*
 * unscrambleText returns the string it is given, unchanged.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class TextUnscrambler
{
    public static String unscrambleText(String s)
    {
        return s;
    }
}
