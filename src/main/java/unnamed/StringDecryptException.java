/*
 * A checked exception with the four usual constructors, plus a static helper that XOR-decodes a
 * string character by character.
 */
package unnamed;

public final class StringDecryptException extends Exception {
    public StringDecryptException() {
    }

    public StringDecryptException(String string, Throwable th) {
        super(string, th);
    }

    public StringDecryptException(String string) {
        super(string);
    }

    public StringDecryptException(Throwable th) {
        super(th);
    }

    /*
     * Decodes the string from its last character backwards, XOR-ing the
     * characters alternately with two keys.
     */
    public static String decryptString(String str) {
        int off = (3 << 3) ^ (2 ^ 5);
        int len = str.length();
        char chars[] = new char[len];
        int k = 5;
        // With Java precedence this is 4 ^ 96 = 100, the key for the last character; for a
        // length-3 string indexes 2 and 0 use 100 and index 1 uses 5.
        int j = 2 << 1 ^ (3 ^ 5) << 4;
        for (int i = len - 1; i >= 0; ) {
            chars[i] = (char) (str.charAt(i) ^ j);
            i--;
            if (i < 0) {
                break;
            }
            chars[i] = (char) (str.charAt(i) ^ k);
            i--;
        }
        return new String(chars);
    }
}
