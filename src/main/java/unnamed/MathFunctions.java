package unnamed;

public final class MathFunctions
{
    // hidden string: not decoded here
    public static String unscrambleText(String s)
    {
        return s;
    }
}
