package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class CrashKeys
{
    /**
     * All three methods return their argument unchanged, null included, so swapping one for
     * another has no effect.
     */
    public static String decode(String s)
    {
        return s;
    }

    public static String decodeText(String s)
    {
        return s;
    }

    public static String xorDecode(String s)
    {
        return s;
    }
}
