/*
 * Both methods hand back their argument as is, null included.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class ChunkSection2
{
    public static String decodeString(String s)
    {
        return s;
    }

    public static String unscramble(String s)
    {
        return s;
    }
}
