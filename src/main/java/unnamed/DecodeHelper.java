package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class DecodeHelper
{
    /**
     * Returns its argument unchanged, null included, so callers get back exactly what they pass.
     */
    public static String unscrambleString(String s)
    {
        return s;
    }
}
