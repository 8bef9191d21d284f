package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class FloatPairList
{
    public static String decryptString(String s)
    {
        return s;
    }
}
