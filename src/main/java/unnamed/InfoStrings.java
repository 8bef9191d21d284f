/*
 * xorDecode hands back its argument as it is, so callers' strings pass through untouched.
 */
package unnamed;

public class InfoStrings
{
    // hidden string: not decoded here
    public static String xorDecode(String s)
    {
        return s;
    }
}
