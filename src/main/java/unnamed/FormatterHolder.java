/*
 * Holds one process-wide LanguageMap given to setFormatter and sends format() calls to its
 * translateAndFormat, so setFormatter must run first. It also has a static decoder that XORs
 * characters from the end of the string with two keys in turn.
 */
package unnamed;

public final class FormatterHolder {
	private static LanguageMap formatter;
	private static final String EMPTY_STRING = "";

	public static String format(String key, Object... args) {
		// If setFormatter has not been called, formatter is null here and this call throws
		// NullPointerException.
		return formatter.translateAndFormat(key, args);
	}

	// Undoes the XOR obfuscation of string constants, walking from the end with two alternating keys.
	public static String xorDecode(String encoded) {
		int i = (3 << 3) ^ 2;
		int length = encoded.length();
		char[] c = new char[length];
		int evenKey = (2 ^ 5) << 3;
		int j;
		int k = j = length - 1;
		int oddKey = 1 << 3;
		for (; k >= 0; k = j) {
			int index = j;
			char ch = encoded.charAt(index);
			j--;
			c[index] = (char) (ch ^ oddKey);
			if (j < 0) {
				break;
			}
			int next = j;
			j--;
			c[next] = (char) (encoded.charAt(next) ^ evenKey);
		}
		return new String(c);
	}

	public static void setFormatter(LanguageMap formatter) {
		FormatterHolder.formatter = formatter;
	}
}
