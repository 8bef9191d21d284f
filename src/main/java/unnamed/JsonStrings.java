/*
 * Three static methods, each returning its argument unchanged; none alters or checks the string.
 */
package unnamed;

public class JsonStrings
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

    // hidden string: not decoded here
    public static String decryptString(String s)
    {
        return s;
    }
}
