/*
 * Both static methods return their argument without inspecting or altering it.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class LabelCodec
{
    public static String decode(String s)
    {
        return s;
    }

    public static String invertChars(String s)
    {
        return s;
    }
}
