/*
 * Registers patterns into a RuleTable. writeTable pairs each material in the first table row with
 * the item in the same column of the next row and adds one pattern per pair, using the shared
 * shape rows in columnNames. It then adds two fixed patterns.
 */
package unnamed;

public final class LanguageTableWriter {

    private String[][] columnNames = new String[][] { { StringTable.decodeString(""), TextCodec.decodeString(""), StringTable.decodeString("") }};
    private Object[][] table = new Object[][] { { KeywordTokens.primaryMaterialBlock, KeywordTokens.secondaryMaterialBlock, KeywordTokens2.strictfpKeyword, KeywordTokens2.tokLbLower, KeywordTokens2.tokNc }, { KeywordTokens2.tokSA, KeywordTokens2.tokD, KeywordTokens2.tokPB, KeywordTokens2.tokNbLower, KeywordTokens2.tokJc }};

    public void writeTable(RuleTable arg0) {
        // With two rows and five columns this adds five patterns; for example, column 2 yields
        // tokPB with 'X' keyed to strictfpKeyword. Every row must be as long as table[0], and
        // columnNames needs table.length - 1 entries.
        for (int i = 0; i < this.table[0].length; ++i) {
            Object material = this.table[0][i];
            for (int j = 0; j < this.table.length - 1; ++j) {
                ItemStack4 itemstack = new ItemStack4((Item) this.table[j + 1][i]);
                arg0.addPattern(itemstack, new Object[] { this.columnNames[j], '#', KeywordTokens2.tokO, 'X', material});
            }
        }

        // These two fixed patterns raise the total to seven per call; their results carry counts 1
        // and 4.
        arg0.addPattern(new ItemStack4(KeywordTokens2.forKeyword, 1), new Object[] { TextCodec.decodeString(""), StringTable.decodeString(""), TextCodec.decodeString(""), 'X', KeywordTokens2.tokIcUpper, '#', KeywordTokens2.tokO});
        arg0.addPattern(new ItemStack4(KeywordTokens2.falseKeyword, 4), new Object[] { StringTable.decodeString(""), TextCodec.decodeString(""), StringTable.decodeString(""), 'Y', KeywordTokens2.tokN, 'X', KeywordTokens2.tokY, '#', KeywordTokens2.tokO});
    }
    private static final String EMPTY = "";
    // Undoes the alternating XOR applied to obfuscated string literals, working from the last character back.
	public static String decodeString(String arg0) {
		int xor1= 5 << 4 ^ 5;
		int index= arg0.length();
		char chars[] = new char[index];
		int xor2 = 5 << 3 ^ 4;
		// The output keeps the input length. For three characters, indices 2 and 0 use xor3 and
		// index 1 uses xor2; an odd length leaves the loop through the break.
		for(int x = index-1;x>=0;x--) {
			int xor3 = 4 << 4 ^ (2 << 2 ^ 3);
			chars[x] = (char) (arg0.charAt(x) ^ xor3);
			x--;
			if (x < 0) {
				break;
			}
			chars[x] = (char) (arg0.charAt(x) ^ xor2);
		}
		return new String(chars);
	}

	public static String decode(String s) {
		return decodeString(s);
	}

    /**
     * Each call runs writeTable again and repeats every addPattern call.
     */
    public void addRecipes(RuleTable table) {
        this.writeTable(table);
    }
}
