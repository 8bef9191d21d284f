/*
 * Two static pass-throughs: both methods return their argument unchanged.
 */
package unnamed;

public class Button
{
    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }

    // hidden string: not decoded here
    public static String decodeXorString(String s)
    {
        return s;
    }
}
