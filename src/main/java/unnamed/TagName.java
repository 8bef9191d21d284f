package unnamed;

public class TagName
{
    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }

    // hidden string: not decoded here
    public static String lookup(String s)
    {
        return s;
    }
}
