package unnamed;

public abstract class StringDecoder4 {
	// Decodes a string by XOR-ing its characters from the end with two alternating keys
	public static String decodeString(String text) {
		int spareKey = 5 << 4 ^ (3 << 2 ^ 3);
		int length = text.length();
		char[] chars = new char[length];
		int evenKey = 2 << 3 ^ (2 ^ 5);
		int i = length - 1;
		int lastKey = 5 << 4 ^ 1;

		while (i >= 0) {
			chars[i] = (char) (text.charAt(i) ^ lastKey);
			i--;

			if (i < 0) {
				break;
			}

			chars[i] = (char) (text.charAt(i) ^ evenKey);
			i--;
		}

		return new String(chars);
	}
}
