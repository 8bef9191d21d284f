/*
 * decrypt returns its argument unchanged, so text passes through as given.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class CommandAliases
{
    public static String decrypt(String s)
    {
        return s;
    }
}
