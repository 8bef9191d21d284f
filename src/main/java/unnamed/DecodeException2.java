/*
 * An unchecked exception that carries only a message, with a static helper that XOR-decodes a
 * string the same way, from its last character backward.
 */
package unnamed;

public final class DecodeException2 extends RuntimeException {

    public DecodeException2(String message) {
      super(message);
   }
    
    // XOR-decodes the string from its end, alternating between two keys
    public static String decodeString(String str) {
    	
		int baseKey = (2 << 3) ^ 5;
		
		int strlen = str.length();
		int i = strlen - 1;
		char[] charArr = new char[strlen];
		
		int key1 = (5 << 3) ^ 1;
		int key2 = (1 << 3) ^ 3;
		
		// The last character uses key2, the one before it key1, and so on; the inner break covers
		// odd lengths.
		while (i >= 0) {
			charArr[i] = (char) (str.charAt(i--) ^ key2);

			if (i < 0) break;

			charArr[i] = (char) (str.charAt(i--) ^ key1);
		}
		
		return new String(charArr);
		
	}
    
}
