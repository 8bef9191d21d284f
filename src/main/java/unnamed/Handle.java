/*
 * Offers one static method that returns its argument as given.
 */
package unnamed;

public class Handle
{
    // hidden string: not decoded here
    public static String unscramble(String s)
    {
        return s;
    }
}
