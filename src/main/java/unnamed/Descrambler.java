/*
 * descramble returns the string it is given, with no change.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class Descrambler
{
    public static String descramble(String s)
    {
        return s;
    }
}
