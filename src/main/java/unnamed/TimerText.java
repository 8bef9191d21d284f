/*
 * unscramble returns its argument as is; nothing in the string is altered.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class TimerText
{
    public static String unscramble(String s)
    {
        return s;
    }
}
