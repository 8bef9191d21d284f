/*
 * Starts the client by passing a fixed list of decoded arguments, followed by the command-line
 * arguments, to ClientMain.main. decode is a separate character transform that XORs characters
 * with two alternating keys.
 */
package unnamed;

import java.util.Arrays;


public final class GameLauncher2
{

    public static String decode(String encoded)
    {
        // For a 4-character input, index 3 uses k2, index 2 uses l1, index 1 uses k2 and index 0
        // uses l1, so the key a character gets depends on its distance from the end.
        int k = encoded.length();
        char[] chars = new char[k];
        int l1 = 5 << 4 ^ (2 ^ 5);
        int l = k - 1;
        int k2 = 5 << 4 ^ 4 << 1;

        // walks backwards, alternating between the two XOR keys
        while (l >= 0)
        {
            chars[l] = (char)(encoded.charAt(l--) ^ k2);

            // An odd-length input runs out after a k2 step; the break stops the l1 step from
            // reading index -1.
            if (l < 0)
            {
                break;
            }

            chars[l] = (char)(encoded.charAt(l--) ^ l1);
        }

        return new String(chars);
    }

    public static void main(String[] args)
    {
        ClientMain.main((String[])concatArrays(new String[] {SvgStyle.invertChars(""), FileFormatReader.decodeString(""), SvgStyle.invertChars(""), "", FileFormatReader.decodeString(""), SvgStyle.invertChars(""), FileFormatReader.decodeString(""), "", SvgStyle.invertChars(""), FileFormatReader.decodeString("")}, args));
    }

    public static Object[] concatArrays(Object[] first, Object[] second)
    {
        // Arrays.copyOf keeps the runtime array type of first, which is why main can cast the
        // result to String[]; the tail slots, left null by copyOf, are then filled from second.
        Object[] combined = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, combined, first.length, second.length);
        return combined;
    }
}
