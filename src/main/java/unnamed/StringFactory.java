/*
 * Static utility whose createString returns its argument itself, unchanged, null included.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class StringFactory
{
    public static String createString(String s)
    {
        return s;
    }
}
