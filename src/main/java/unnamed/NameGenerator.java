/*
 * One shared instance builds random pronounceable names from a single Random; setSeed fixes that
 * Random so the same sequence of names repeats.
 */
package unnamed;

import java.util.Random;

public final class NameGenerator {
    public static final NameGenerator instance = new NameGenerator();
    private static final String CONSONANTS = "bcdfghklmnprstvz";
    private static final String VOWELS = "aeiou";
    private final Random random = new Random();

    private NameGenerator() {
    }

    public void setSeed(long seed) {
        this.random.setSeed(seed);
    }

    public String generate() {
        // nextInt(2) gives 0 or 1, so a name has three or four words; each word has one to three
        // two-letter syllables, so lengths run from 8 characters (3 words of 2 plus 2 spaces) to
        // 27 (4 words of 6 plus 3 spaces).
        int words = this.random.nextInt(2) + 3;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < words; ++i) {
            if (i > 0) {
                builder.append(' ');
            }
            int syllables = this.random.nextInt(3) + 1;
            for (int j = 0; j < syllables; ++j) {
                builder.append(CONSONANTS.charAt(this.random.nextInt(CONSONANTS.length())));
                builder.append(VOWELS.charAt(this.random.nextInt(VOWELS.length())));
            }
        }
        return builder.toString();
    }
}
