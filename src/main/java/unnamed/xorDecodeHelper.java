package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class xorDecodeHelper
{
    public static String decodeString(String s)
    {
        return s;
    }
}
