package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class Colors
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
