/*
 * decodeString returns the string it is given, unchanged.
 */
package unnamed;

public class ServerAddress2
{
    // hidden string: not decoded here
    public static String decodeString(String s)
    {
        return s;
    }
}
