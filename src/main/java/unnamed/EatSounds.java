/*
 * Hands back every string exactly as passed.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class EatSounds
{
    public static String decodeText(String s)
    {
        return s;
    }
}
