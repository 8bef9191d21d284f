/*
 * Registers shaped crafting recipes in a RuleTable. addRecipes makes one addPattern call per
 * recipe: a result quantity, then one to three row strings, then pairs of a key character and the
 * ingredient it stands for. Row strings come from the RecipeRows and RecipePatterns decoders
 * rather than literals. The class also carries its own static decodeXor, with the same backward
 * alternating-key loop used by the other decoders but different keys.
 */
package unnamed;

public final class RecipeLoader {
    private static final String EMPTY_STRING = "";

    // XORs the characters from the end backwards, alternating between two keys
    public static String decodeXor(String input) {
        final int unusedKey = 5 << 4 ^ 3;
        // The output array has exactly the input's length, so every position is written once.
        int index = input.length();
        final char[] data = new char[index];
        // Evaluates to 64 ^ 3 = 67 and is applied to the second-to-last character and every other
        // one before it.
        int last = 4 << 4 ^ 3;
        int second = 0;
        index--;
        second = index;
        // Evaluates to 32 ^ 7 = 39 and is applied to the last character and every other one before
        // it.
        int first = 4 << 3 ^ (2 ^ 5);
        // Walks from the end toward index 0. For length 4 the indexes are 3 (39), 2 (67), 1 (39),
        // 0 (67), and the loop test ends it.
        for (int cursor = second; cursor >= 0; cursor = index, index = second) {
            data[index] = (char)(input.charAt(index)^first);
            index--;
            second = index;
            // Stops odd-length inputs after index 0 so charAt is never called with -1.
            if (index < 0) {
                break;
            }
            data[index] = (char)(input.charAt(index) ^ last);
            index--;
            second = index;
        }
        input = new String(data);
        return input;
    }

    public void addRecipes(final RuleTable crafting) {
        // Results built with one argument give the default quantity; the others pass extra numbers
        // to ItemQuantity as shown.
        crafting.addPattern(new ItemQuantity(ItemRegistry.refinedMaterial), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), '#', ItemRegistry.baseMaterial);
        // Uses two key characters: '#' and '-' each map to a different ingredient.
        crafting.addPattern(new ItemQuantity(ItemRegistry.assembledPart), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), '#', ItemRegistry.refinedMaterial, '-', ItemRegistry.bindingMaterial);
        // Ingredients may come from either ItemRegistry or BlockRegistry; 'E' takes a block entry.
        crafting.addPattern(new ItemQuantity(ItemRegistry.coreDevice), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), '#', ItemRegistry.casingMaterial, 'E', BlockRegistry.energyMaterial);
        crafting.addPattern(new ItemQuantity(ItemRegistry.paddedItem), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), '#', ItemRegistry.paddingMaterial);
        crafting.addPattern(new ItemQuantity(ItemRegistry.secondaryProduct), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), '#', ItemRegistry.baseMaterial);
        // The ingredient is an ItemQuantity here, not a bare item, so its extra numbers are part
        // of the match.
        crafting.addPattern(new ItemQuantity(ItemRegistry.variantBlock), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), '#', new ItemQuantity(ItemRegistry.variantSource, 1, 0));
        // Takes variantBlock as both ingredient and result, so it turns one form of the same item
        // into another.
        crafting.addPattern(new ItemQuantity(ItemRegistry.variantBlock, 4, 2), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), '#', ItemRegistry.variantBlock);
        crafting.addPattern(new ItemQuantity(ItemRegistry.variantBlock, 1, 1), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), '#', new ItemQuantity(ItemRegistry.dyeItem, 1, 1));
        crafting.addPattern(new ItemQuantity(ItemRegistry.tintedBlock, 1, 1), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), '#', new ItemQuantity(ItemRegistry.dyeItem, 1, 7));
        // Like the line above it, the input is a tintedBlock quantity and the output is a
        // tintedBlock.
        crafting.addPattern(new ItemQuantity(ItemRegistry.tintedBlock, 2, 2), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), '#', new ItemQuantity(ItemRegistry.tintedBlock, 1, 0));
        crafting.addPattern(new ItemQuantity(ItemRegistry.splitItem, 4), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), '#', ItemRegistry.splitSource);
        crafting.addPattern(new ItemQuantity(ItemRegistry.bulkItem, 16), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), '#', BlockRegistry.bulkSource);
        crafting.addPattern(new ItemQuantity(ItemRegistry.stackedItem, 16), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), '#', ItemRegistry.commonMaterial);
        crafting.addPattern(new ItemQuantity(ItemRegistry.poweredDevice, 1), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), 'R', BlockRegistry.signalMaterial, 'G', ItemRegistry.frameMaterial);
        // Three key characters map to three ingredients across three rows.
        crafting.addPattern(new ItemQuantity(ItemRegistry.compositeDevice, 1), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), 'G', ItemRegistry.commonMaterial, 'S', BlockRegistry.supportMaterial, 'O', ItemRegistry.casingMaterial);
        crafting.addPattern(new ItemQuantity(ItemRegistry.simpleProduct, 1), RecipeRows.decodeXor(RecipeLoader.EMPTY_STRING), RecipePatterns.decodeXor(RecipeLoader.EMPTY_STRING), 'N', BlockRegistry.simpleSource);
    }
}
