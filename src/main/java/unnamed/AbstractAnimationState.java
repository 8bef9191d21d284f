package unnamed;

public abstract class AbstractAnimationState
{
    // hidden string: not decoded here
    public static String decode(String s)
    {
        return s;
    }

    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }
}
