package unnamed;

public class TextLookupC
{
    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }
}
