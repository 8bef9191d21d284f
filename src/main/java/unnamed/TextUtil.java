/*
 * Provides a reversible character transform, exposed as decodeString, plus a main that loads a
 * GameData object through ReflectiveObjectLoader and dumps it.
 */
package unnamed;

import org.newdawn.slick.tests.xml.GameData;
import org.newdawn.slick.tests.xml.ItemContainer;

public final class TextUtil
{
    // XORs the characters from the end of the string with two alternating masks.
    public static String reverseXor(String input)
    {
        int initialMask = 3 ^ 5;
        initialMask = (initialMask << 3) ^ 5;
        int length = input.length();
        char chars[] = new char[length];
        int secondMask = (3 ^ 5) << 4;
        // Walks down from the last index. The last character is XORed with 82 (80 ^ 2), the one
        // before with 96 (6 << 4), and the masks alternate down to index 0. Applying it twice
        // restores the input, and an empty string gives an empty result.
        for(int i = length - 1; i >= 0;)
        {
            int index = i--;
            char c = input.charAt(index);
            int high = 5 << 4;
            int low = 1 << 1;
            int firstMask = high ^ low;
            chars[index] = (char)(c ^ firstMask);
            // For odd lengths the loop stops here after the first mask, so the second read never
            // uses index -1.
            if(i < 0)
            {
                break;
            }
            int nextIndex = i--;
            chars[nextIndex] = (char)(input.charAt(nextIndex) ^ secondMask);
        }

        return new String(chars);
    }

    public static void main(String args[])
        throws WrappedProtocolException
    {
        ReflectiveObjectLoader loader;
        loader = new ReflectiveObjectLoader(AcceptanceCache.decryptString(""));
        // ItemContainer is registered before loadByName runs, so the load can find it under that
        // key.
        loader.registerClass(RegistrationKeys.decodeString(""), ItemContainer.class
);
        ((GameData)loader.loadByName(AcceptanceCache.decryptString(""))).dump((""));
    }

    public static String decodeString(String s) {
        return reverseXor(s);
    }
}
