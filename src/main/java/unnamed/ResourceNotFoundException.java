/*
 * Exception for a missing file whose message formats a resource name and the file through a
 * pattern from GameWindow.decodeString. It also carries a string decoder in the same form as the
 * other classes.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

public final class ResourceNotFoundException extends FileNotFoundException {
    private static final String EMPTY_STRING = "";

    /**
     * Processes the string from the end, XORing characters alternately with firstKey and
     * secondKey, and always keeps the input's length.
     */
    public static String decodeString(String encoded) {
        byte spareKey = (2 ^ 5) << 4 ^ 1 << 1;
        char[] chars = new char[encoded.length()];
        byte secondKey = 3;
        int index = encoded.length() - 1;
        byte firstKey = 4 << 3 ^ 3;

        // Characters are decoded from the end, alternating between the two keys.
        while (index >= 0) {
            chars[index] = (char) (encoded.charAt(index--) ^ firstKey);
            if (index < 0) {
                break;
            }

            chars[index] = (char) (encoded.charAt(index--) ^ secondKey);
        }

        return new String(chars);
    }

    public ResourceNotFoundException(File file, String name) {
        // name fills the first format slot and file the second.
        super(String.format(GameWindow.decodeString(""), new Object[]{name, file}));
    }
}
