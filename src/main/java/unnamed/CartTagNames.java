package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class CartTagNames
{
    public static String decodeText(String s)
    {
        return s;
    }
}
