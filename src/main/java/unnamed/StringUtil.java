/*
 * Static helpers: decodeString returns its input unchanged, entries is set from WebClient.entries
 * when the class loads, and format masks a secret.
 */
package unnamed;

// Holder of the program's hidden strings: they are not decoded here.
public final class StringUtil
{
    public static String decodeString(String s)
    {
        return s;
    }

    // the saved sign-in accounts, as the account list shows them
    public static final java.util.List entries = WebClient.entries;

    // a password shown masked, one star a character
    public static String format(String secret)
    {
        // Example: a 6-character secret becomes six asterisks.
        return org.apache.commons.lang3.StringUtils.repeat('*', secret.length());
    }
}
