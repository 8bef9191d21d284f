/*
 * Fills a RuleTable with colour recipes. addSequence takes the result first and then unordered
 * ingredients, while addPattern takes the result, its row strings, and then symbol and ingredient
 * pairs. build registers per-colour recipes for 16 values, then dye mixing, flower-to-dye and
 * carpet recipes, and addRecipes only forwards to build.
 */
package unnamed;

public final class SequenceBuilder {
   private static final String EMPTY_STRING = "";

   // XORs the characters from the end, alternating between two keys
   public static String decodeString(String encoded) {
      int key2 = 5 << 3 ^ 2;
      int length = encoded.length();
      char[] dataArray = new char[length];
      int key1 = 1 << 3 ^ 4;
      int index = length - 1;
      int tmpKey1 = 4 << 3;

      while(true) {
         // Odd-length input ends at the inner return after a tmpKey1 step, and even-length input
         // ends when index drops below zero after a key1 step.
         while(index >= 0) {
            int tmp = index;
            dataArray[tmp] = (char)(encoded.charAt(index--) ^ tmpKey1);
            if (index < 0) {
               return new String(dataArray);
            }

            int tmpIndex = index--;
            dataArray[tmpIndex] = (char)(encoded.charAt(tmpIndex) ^ key1);
         }

         return new String(dataArray);
      }
   }

   public void build(RuleTable table) {
      // one set of recipes for each of the 16 colours
      for(int i = 0; i < 16; ++i) {
         // Wool is recoloured from one dye of value i plus one wool of meta 0; the output meta
         // comes from DyeColors.metaOf(i) rather than i, so dye and block numbering differ in
         // these three recipes.
         table.addSequence(new ItemStack4(KeywordTokens.wool, 1, DyeColors.metaOf(i)), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, i), new ItemStack4(Item.fromKeyword(KeywordTokens.wool), 1, 0));
         table.addPattern(new ItemStack4(KeywordTokens.stainedClay, 8, DyeColors.metaOf(i)), PlayerProfile.decodeString(""), NbtKeys.decodeString(""), PlayerProfile.decodeString(""), '#', new ItemStack4(KeywordTokens.hardenedClay), 'X', new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, i));
         table.addPattern(new ItemStack4(KeywordTokens.stainedGlass, 8, DyeColors.metaOf(i)), NbtKeys.decodeString(""), PlayerProfile.decodeString(""), NbtKeys.decodeString(""), '#', new ItemStack4(KeywordTokens.glass), 'X', new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, i));
         // Panes use i for both the output and the stained glass input, so they follow the block
         // meta rather than the dye value, and each craft gives 16 panes.
         table.addPattern(new ItemStack4(KeywordTokens.stainedGlassPane, 16, i), PlayerProfile.decodeString(""), NbtKeys.decodeString(""), '#', new ItemStack4(KeywordTokens.stainedGlass, 1, i));
      }

      // From here on, the third ItemStack4 argument is the meta, and each single-input recipe
      // turns a plant or item into one dye value of ITEM_MAIN.
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 11), new ItemStack4(KeywordTokens.yellowFlower, 1, 0));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 1), new ItemStack4(KeywordTokens.redFlower, 1, 0));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 3, 15), KeywordTokens2.ITEM_SECOND);
      // In the mixing recipes the output count equals the number of dyes put in: here dye 1 and
      // dye 15 give 2 of dye 9.
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 2, 9), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 1), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 15));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 2, 14), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 1), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 11));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 2, 10), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 2), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 15));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 2, 8), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 0), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 15));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 2, 7), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 8), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 15));
      // Three inputs, 0 plus two 15s, give 3 of dye 7, while 8 plus 15 above give 2 of the same
      // dye.
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 3, 7), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 0), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 15), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 15));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 2, 12), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 4), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 15));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 2, 6), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 4), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 2));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 2, 5), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 4), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 1));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 2, 13), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 5), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 9));
      // Dye 13 has three mixes: 4, 1 and 9 here give 3, the next line's four dyes give 4, and the
      // earlier pair 5 and 9 gives 2.
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 3, 13), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 4), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 1), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 9));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 4, 13), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 4), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 1), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 1), new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 15));
      // redFlower metas 1 through 8 each give one dye, and metas 3, 6 and 8 all give dye 7.
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 12), new ItemStack4(KeywordTokens.redFlower, 1, 1));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 13), new ItemStack4(KeywordTokens.redFlower, 1, 2));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 7), new ItemStack4(KeywordTokens.redFlower, 1, 3));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 1), new ItemStack4(KeywordTokens.redFlower, 1, 4));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 14), new ItemStack4(KeywordTokens.redFlower, 1, 5));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 7), new ItemStack4(KeywordTokens.redFlower, 1, 6));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 9), new ItemStack4(KeywordTokens.redFlower, 1, 7));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 1, 7), new ItemStack4(KeywordTokens.redFlower, 1, 8));
      // doublePlant metas 0, 1, 4 and 5 give two dyes each, twice the single-flower yield.
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 2, 11), new ItemStack4(KeywordTokens.doublePlant, 1, 0));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 2, 13), new ItemStack4(KeywordTokens.doublePlant, 1, 1));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 2, 1), new ItemStack4(KeywordTokens.doublePlant, 1, 4));
      table.addSequence(new ItemStack4(KeywordTokens2.ITEM_MAIN, 2, 9), new ItemStack4(KeywordTokens.doublePlant, 1, 5));

      for(int j = 0; j < 16; ++j) {
         // Each carpet pattern gives 3 carpets of the same meta j as the wool it takes.
         table.addPattern(new ItemStack4(KeywordTokens.carpet, 3, j), PlayerProfile.decodeString(""), '#', new ItemStack4(KeywordTokens.wool, 1, j));
      }

   }

   public void addRecipes(RuleTable table) {
      this.build(table);
   }
}
