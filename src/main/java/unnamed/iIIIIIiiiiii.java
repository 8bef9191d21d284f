package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class iIIIIIiiiiii
{
    public static String XenoniiIIIiiIiIiI(String s)
    {
        return s;
    }
}
