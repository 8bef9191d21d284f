/*
 * decodeXor returns its argument without modifying it.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class LabelText
{
    public static String decodeXor(String s)
    {
        return s;
    }
}
