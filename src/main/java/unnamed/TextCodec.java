/*
 * Holds a decodeString that uses the same backward, pairwise XOR walk as the other classes but
 * with its own keys. It also has a helper that builds and starts a Slick AppGameContainer, and
 * three methods that return their argument unchanged.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Game;

public final class TextCodec {
    // XORs the characters pairwise from the end with two alternating keys.
    public static String decodeString(String find) {
        int first = find.length();
        char[] replacement = new char[first];
        int xor = 5 << 4 ^ (2 ^ 5) << 1;
        for (int i = first - 1; i >= 0; i--) {
            replacement[i] = (char) (find.charAt(i--) ^ xor);
            if (i < 0) {
                break;
            }
            replacement[i] = (char) (find.charAt(i) ^ 5);
        }
        return new String(replacement);
    }

    public static void runGame(Game state, int width, int height, boolean resize) {
        try {
            // Slick reads the fourth constructor argument as the fullscreen flag, and start() runs
            // the game loop until it ends. Any exception is printed, not rethrown.
            AppGameContainer driver;
            (driver = new AppGameContainer(state, width, height, resize)).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // The hidden strings are not decoded: these return their argument.
    public static String decode(String text) {
        return text;
    }

    public static String invertChars(String text) {
        return text;
    }

    public static String xorDecode(String text) {
        return text;
    }
}
