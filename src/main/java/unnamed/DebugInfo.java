/*
 * Holds a label and a value that printLabeled writes to standard output after a caller-given
 * prefix, and provides a character decoding routine.
 */
package unnamed;

public class DebugInfo
{
    public String label;
    public int value;
    
    public void printLabeled(final String str) {
        System.out.println(String.valueOf(new StringBuilder(String.valueOf(str)).append(SoundBuffer.decodeString("")).append(this.label).append(AudioClip.decodeString("")).append(this.value)));
    }
    
    public static String decode(final String s) {
        final int length = s.length();
        final char[] array = new char[length];
        int readIndex;
        int writeIndex;
        int next = writeIndex = (readIndex = length - 1);
        int lastKey = 0x1 << 3;
        int previousKey = 0x5 << 4 ^ (0x2 ^ 0x5);
        // Walks backwards, alternating between the two keys.
        while (next >= 0) {
            array[writeIndex--] = (char)(s.charAt(readIndex--) ^ lastKey);
            // An odd length stops here after the first character, so with length 3 the characters
            // at 2 and 0 take lastKey and the one at 1 takes previousKey; an even length ends
            // through the loop test instead.
            if (writeIndex < 0) {
                break;
            }
            array[writeIndex--] = (char)(s.charAt(readIndex--) ^ previousKey);
            next = readIndex;
        }
        return new String(array);
    }
}
