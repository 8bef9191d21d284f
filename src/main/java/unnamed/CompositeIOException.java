/*
 * Collects several exceptions into one IOException whose message chains each collected exception's
 * message, wrapped in decoded separator strings. addException appends to a list that getMessage
 * later walks in insertion order, casting each entry to IOException. decodeString is a standalone
 * helper that nothing in this class calls.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class CompositeIOException extends IOException
{
    /**
     * Grows without bound, keeps insertion order and accepts duplicates.
     */
    private ArrayList exceptions = new ArrayList();

    public CompositeIOException()
    {
    }

    @Override
    public String getMessage()
    {
        String message = TextLookupC.decodeString("");

        for (int i = 0; i < this.exceptions.size(); ++i)
        {
            message = message + NibbleArray2.decodeString("") + ((IOException)this.exceptions.get(i)).getMessage() + TextLookupC.decodeString("");
        }

        return message;
    }

    public void addException(Exception exception)
    {
        this.exceptions.add(exception);
    }

    // XORs the characters from the end backwards, alternating between two keys.
    public static String decodeString(String encoded)
    {
        int spareKey = (3 ^ 5) << 4 ^ (3 << 2 ^ 3);
        int length = encoded.length();
        char[] chars = new char[length];
        int secondKey = (2 ^ 5) << 4 ^ 1;
        int firstKey = 4 << 4 ^ (3 << 2 ^ 1);
        int index = length - 1;

        while (index >= 0)
        {
            chars[index] = (char)(encoded.charAt(index) ^ firstKey);
            --index;

            // For odd lengths the loop ends here, so index 0 also uses firstKey; for length 3,
            // indices 2 and 0 use firstKey and index 1 uses secondKey.
            if (index < 0)
            {
                break;
            }

            chars[index] = (char)(encoded.charAt(index) ^ secondKey);
            --index;
        }

        return new String(chars);
    }
}
