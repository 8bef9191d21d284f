/*
 * resolve returns the given string unchanged, with no lookup performed.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class TextLookup
{
    public static String resolve(String s)
    {
        return s;
    }
}
