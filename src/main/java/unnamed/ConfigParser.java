package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class ConfigParser
{
    /**
     * Both methods return their argument unchanged, null included, so callers get back exactly
     * what they pass.
     */
    public static String decryptString(String s)
    {
        return s;
    }

    public static String xorString(String s)
    {
        return s;
    }
}
