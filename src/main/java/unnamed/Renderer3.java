/*
 * xorDecode returns the string it is given, unchanged, to every caller.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class Renderer3
{
    public static String xorDecode(String s)
    {
        return s;
    }
}
