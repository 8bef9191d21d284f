package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class CartTagKeys
{
    public static String decodeText(String s)
    {
        return s;
    }
}
