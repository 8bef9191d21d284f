/*
 * Holds a text with its lowercase copy and a public mutable count. The static unscramble walks a
 * string from its end, XORing characters alternately with two keys.
 */
package unnamed;

public final class TextEntry
{

	public final String text;
	private final String lowerText;
	public int count;
	private static final String EMPTY = "";

	public TextEntry(String text)
	{
    	this.text = text;
       	this.lowerText = text.toLowerCase();
    }
    
    public static String unscramble(String s) {
		 	char[] chars = new char[s.length()];
	        int keyA = 1 << 3;
	        // The shift binds tighter than ^, so this is (4 << 4) ^ 3.
	        int keyB = 4 << 4 ^ 3;
	        // The last character takes keyA and the one before it keyB, alternating. Because XOR
	        // undoes itself, running it twice restores the input.
	        for (int i = s.length() - 1; i >= 0; i--) {
	        	chars[i] = (char)(s.charAt(i) ^ keyA);
	        	i--;
	        	if (i < 0) {
	        		break;
	        	}
	        	chars[i] = (char)(s.charAt(i) ^ keyB);
	        }
	        return new String(chars);
	 }

}
