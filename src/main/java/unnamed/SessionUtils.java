package unnamed;

public final class SessionUtils
{
    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }
}
