/*
 * check runs Bootstrap's init and turns a NullPointerException from it into a RuntimeException
 * with a decoded message. decodeString is the XOR helper that ElementParser uses for its tag and
 * attribute names.
 */
package unnamed;

public final class StringDecoder2 {
	public static void check() {
		try {
			Bootstrap.getInstance().init();
		}
		catch (NullPointerException e) {
			throw new RuntimeException(ModelCuboid.decodeString(""));
		}
	}

	// XOR-decodes the string from its end, alternating between two masks.
	public static String decodeString(String encodedString) {
		int spareMask = (2 ^ 5) << 4 ^ 5;
		int length = encodedString.length();
		char[] decodedChars = new char[length];
		int i = (3 ^ 5) << 3 ^ 4;
		int index;
		int cursor = index = length - 1;
		int lastMask = 5;

		// For even lengths the break never fires; the loop ends when index drops below zero after
		// an evenMask step.
		for (; cursor >= 0; cursor = index) {
			int position = index;
			char current = encodedString.charAt(position);
			index--;
			decodedChars[position] = (char) (current ^ lastMask);
			if (index < 0) {
				break;
			}

			int nextPosition = index;
			index--;
			decodedChars[nextPosition] = (char) (encodedString.charAt(nextPosition) ^ i);
		}

		return new String(decodedChars);
	}
}
