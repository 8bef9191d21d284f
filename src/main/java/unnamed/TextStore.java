/*
 * decode and get both return the string they are given unchanged.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class TextStore
{
    public static String decode(String s)
    {
        return s;
    }

    public static String get(String s)
    {
        return s;
    }
}
