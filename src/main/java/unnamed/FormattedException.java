/*
 * Unchecked exception that keeps its message together with the arguments passed alongside it. A
 * static helper turns one string into another of the same length by XOR-ing each character with
 * one of two keys.
 */
package unnamed;

public class FormattedException extends RuntimeException {

    private Object[] args;

    private static final String EMPTY_TEXT = "";

    public Object[] getArgs() {
        return args;
    }

    public FormattedException(final String msg, final Object... args) {
        super(msg);
        this.args = args;
    }

    /**
     * Decodes a string by XOR-ing its characters from the end with two alternating keys.
     */
    public static String decodeString(final String str) {
        final int i = 4 << 4;
        final int j = str.length();
        final char[] ac = new char[j];
        final int alternateKey = (2 ^ 5) << 3 ^ 1;
        int k = j - 1;
        final int trailingKey = (3 ^ 5) << 4 ^ (3 << 2 ^ 1);
        // Counting from the end, the last character and every second one before it use
        // trailingKey, and the others use alternateKey. The break stops odd lengths after index 0,
        // which gets trailingKey. An empty string skips the loop and comes back empty.
        while (k >= 0) {
            ac[k] = (char)(str.charAt(k) ^ trailingKey);
            if (--k < 0) {
                break;
            }
            ac[k] = (char)(str.charAt(k) ^ alternateKey);
            --k;
        }
        return new String(ac);
    }

}
