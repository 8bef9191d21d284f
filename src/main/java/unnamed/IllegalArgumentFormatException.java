/*
 * Builds IllegalArgumentException messages from a FormattedText, together with an int, a cause or
 * a text, using format strings from other classes. It also holds a character-XOR routine.
 */
package unnamed;

public final class IllegalArgumentFormatException extends IllegalArgumentException {

    public IllegalArgumentFormatException(final FormattedText format, final int c) {
        super(String.format(MessageFormats.decodeText(""), c, format));
    }

    public static String decryptString(String encrypted) {
        // XORs the characters from the end with two alternating keys
        final int keyA = (2 ^ 5) << 4 ^ 4 << 1;
        final int keyB = 5;
        final char[] decrypted = new char[encrypted.length()];
        // The loop walks backwards from the last character, alternating keyB and keyA. For length
        // 3, indexes 2 and 0 use keyB and index 1 uses keyA.
        for (int i = encrypted.length() - 1; i >= 0; i--) {
            decrypted[i] = (char)(encrypted.charAt(i) ^ keyB);
            if (--i < 0) {
                break;
            }
            decrypted[i] = (char)(encrypted.charAt(i) ^ keyA);
        } 
        final String decode = new String(decrypted);
        return decode;
    }

    public IllegalArgumentFormatException(final FormattedText format, final Throwable t) {
        super(String.format(NbtKeys.decryptString(""), format), t);
    }

    public IllegalArgumentFormatException(final FormattedText format, final String message) {
        super(String.format(MessageFormats.decodeText(""), format, message));
    }
}
