/*
 * Registers shaped patterns with a RuleTable from a grid of items. Row 0 of tokens lists five base
 * materials. Each later row lists, across those same five columns, the result item for one shape,
 * and labels holds that shape's pattern rows. buildRules pairs each material with each shape and
 * then adds one extra pattern. The constructor fills both arrays that buildRules reads.
 */
package unnamed;

public final class ResourceTable
{
    private String[][] labels;
    private static final String emptyText = "";
    private Object[][] tokens;

    public void buildRules(RuleTable ruleTable)
    {
        // The outer loop walks the materials (columns of row 0) and the inner loop walks the
        // shapes. labels needs tokens.length − 1 entries, 4 here, or an
        // ArrayIndexOutOfBoundsException follows.
        for (int i = 0; i < tokens[0].length; i++)
        {
            Object obj = tokens[0][i];

            for (int j = 0; j < tokens.length - 1; j++)
            {
                // Throws ClassCastException if a result entry is not an Item.
                Item blockItem = (Item)tokens[j + 1][i];
                // The argument array holds the whole labels[j] array as one element, then
                // key/value pairs: '#' maps to sharedIngredient and 'X' to this column's material.
                // For example, j=0, i=2 gives result firstShapeThirdMaterial with material
                // thirdMaterial.
                ruleTable.addPattern(new ItemStack4(blockItem), new Object[] {
                    labels[j], '#', KeywordTokens2.sharedIngredient, 'X', obj
                });
            }
        }

        // Added once after the loops. It uses two separate pattern strings, with '#' mapped to
        // thirdMaterial.
        ruleTable.addPattern(new ItemStack4(KeywordTokens2.standaloneRecipeResult), 
                SoundBuffer.decodeString(""), Broadcaster.decodeString(""), '#', KeywordTokens2.thirdMaterial);
    }

    // Reverses the alternating-key XOR applied to embedded strings
    public static String xorDecode(String input)
   {
      int keyA;
      keyA = 3 ^ 5;
      keyA <<= 3;
      keyA ^= 3;

      int length = input.length();
      int i = length - 1;
      char[] cs = new char[length];
      
      int keyB;
      keyB = 5;

      // Walks backward: the last character is XORed with keyB (5), the one before with keyA (6<<3
      // ^ 3 = 51), alternating. Applying it twice returns the input, since each position is XORed
      // with the same key both times.
      while (i >= 0) {
         cs[i] = (char)(input.charAt(i) ^ keyB);
         if (--i < 0) break;
         cs[i] = (char)(input.charAt(i) ^ keyA);
         --i;
      }

      return new String(cs);
   }

    public ResourceTable()
    {
        labels = new String[][] {{SoundBuffer.decodeString(""), Broadcaster.decodeString(""), SoundBuffer.decodeString("")}, {Broadcaster.decodeString(""), SoundBuffer.decodeString(""), Broadcaster.decodeString("")}, {SoundBuffer.decodeString(""), Broadcaster.decodeString(""), SoundBuffer.decodeString("")}, {Broadcaster.decodeString(""), SoundBuffer.decodeString(""), Broadcaster.decodeString("")}};
        // Every row has five columns, so column i of a result row matches material i in row 0.
        tokens = new Object[][] {{KeywordTokens.firstMaterial, KeywordTokens.secondMaterial, KeywordTokens2.thirdMaterial, KeywordTokens2.fourthMaterial, KeywordTokens2.fifthMaterial}, {KeywordTokens2.firstShapeFirstMaterial, KeywordTokens2.firstShapeSecondMaterial, KeywordTokens2.firstShapeThirdMaterial, KeywordTokens2.firstShapeFourthMaterial, KeywordTokens2.firstShapeFifthMaterial}, {KeywordTokens2.secondShapeFirstMaterial, KeywordTokens2.secondShapeSecondMaterial, KeywordTokens2.secondShapeThirdMaterial, KeywordTokens2.secondShapeFourthMaterial, KeywordTokens2.secondShapeFifthMaterial}, {KeywordTokens2.thirdShapeFirstMaterial, KeywordTokens2.thirdShapeSecondMaterial, KeywordTokens2.thirdShapeThirdMaterial, KeywordTokens2.thirdShapeFourthMaterial, KeywordTokens2.thirdShapeFifthMaterial}, {KeywordTokens2.fourthShapeFirstMaterial, KeywordTokens2.fourthShapeSecondMaterial, KeywordTokens2.fourthShapeThirdMaterial, KeywordTokens2.fourthShapeFourthMaterial, KeywordTokens2.fourthShapeFifthMaterial}};
    }

    public void addRecipes(RuleTable table) {
        this.buildRules(table);
    }
}
