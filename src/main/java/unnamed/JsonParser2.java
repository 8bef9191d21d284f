/*
 * decrypt returns whatever string it is given, untouched.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class JsonParser2
{
    public static String decrypt(String s)
    {
        return s;
    }
}
