package unnamed;

public class Logger2
{
    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }
}
