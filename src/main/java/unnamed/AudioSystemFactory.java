/*
 * Static helper whose one method returns its argument exactly as given.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class AudioSystemFactory
{
    public static String decodeFormatString(String s)
    {
        return s;
    }
}
