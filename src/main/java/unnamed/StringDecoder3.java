/*
 * An exception type that also holds two static string helpers. One XORs each character with one of
 * two keys, alternating from the last character; the other returns its input unchanged. Empty
 * input yields an empty string.
 */
package unnamed;

public final class StringDecoder3 extends Exception {
    public StringDecoder3(String string) {
        super(string);
    }

    public static String decodeString(String input_) {
        int unusedKey_ = 4 << 4 ^ 5 << 1;
        int length_ = input_.length();
        char[] output_ = new char[length_];
        int key_ = (3 ^ 5) << 4 ^ 3 << 1;
        int index_ = 5 << 4 ^ 4 << 1;

        // walks from the end, alternating between the two keys
        for (int position_ = length_ - 1; position_ >= 0; ) {
            int currentPos_ = position_--;
            output_[currentPos_] = (char) (input_.charAt(currentPos_) ^ index_);

            // With an odd length, the first character takes the last character's key, and this
            // break stops the loop before it reads index -1.
            if (position_ < 0) {
                break;
            }

            int nextPos_ = position_--;
            output_[nextPos_] = (char) (input_.charAt(nextPos_) ^ key_);
        }

        return new String(output_);
    }

    public StringDecoder3() {
    }

    // Hidden strings are not decoded here.
    public static String decode(String s) {
        return s;
    }
}
