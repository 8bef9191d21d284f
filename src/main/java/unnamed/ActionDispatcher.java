/*
 * Static helpers: dispatch passes a width and height to a widget's setSize, and unscramble
 * rebuilds a string by XOR-ing each character with a key.
 */
package unnamed;

public final class ActionDispatcher {

	public static void dispatch(Widget uiview, int i, int j) {
		uiview.setSize(i, j);
	}

	public static String unscramble(String input) {
		int end = 3 << 3 ^ (2 ^ 5);
		int end2 = input.length();
		char[] encChars = new char[end2];
		int pos = end2 - 1;
		int key1 = (3 ^ 5) << 4 ^ (3 ^ 5) << 1;
		int end3 = 2 << 3;
		// Walks from the last index backward and alternates two XOR keys, so the last character
		// always uses the first key.
		while (pos >= 0) {
			int i = pos--;
			encChars[i] = (char) (input.charAt(i) ^ end3);
			if (pos < 0)
				break;
			int p = pos--;
			encChars[p] = (char) (input.charAt(p) ^ key1);
		}
		return new String(encChars);
	}

	private static final String EMPTY_STRING = "";
}
