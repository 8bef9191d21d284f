/*
 * Fills a RuleTable with a fixed set of food and brewing-ingredient rules. addRecipes forwards to
 * registerRules, which makes two kinds of call on the table. addSequence takes a result stack and
 * then its ingredients. addPattern takes a result stack, one or more decoded strings, and then
 * pairs of a key character and the item or block it maps to.
 */
package unnamed;

public final class BlockRegistrar {
    private static final String EMPTY = "";

    // XOR-decodes the string from its end, alternating between two keys
    public static String decodeString(String encData) {
        int mask = (0x2 << 3) ^ (0x3 ^ 0x5);
        char[] data;
        int index2;
        data = new char[encData.length()];
        int fallSeed = 0xA ^ 0xD;

        fallSeed = (fallSeed << 4) ^ 0x1;
        int main = (0x5 << 4) ^ (0xA ^ 0xD);

        // Walks back from the last index, two characters per pass, and the break covers odd
        // lengths. For a length of 3, indices 2 and 1 are filled in the first pass and index 0
        // alone in the second.
        for (index2 = encData.length() - 1; index2 >= 0;) {
            data[index2] = (char) (encData.charAt(index2--) ^ main);

            if (index2 < 0) {
                break;
            }

            data[index2] = (char) (encData.charAt(index2--) ^ fallSeed);
        }
        return new String(data);
    }

    public void registerRules(RuleTable table) {
        table.addSequence(new ItemStack4(Items.mushroomStew), Blocks.brownMushroom, Blocks.redMushroom, Items.bowl);
        // The cookie result has a count of 8. The dye ingredient is built with 0x6 - 5 = 1 and 0xB
        // - 0x8 = 3 as its second and third arguments.
        table.addPattern(new ItemStack4(Items.cookie, 8), StringCodec.decodeString(""), 'X',
                new ItemStack4(Items.dye, 0x6 - 5, 0xB - 0x8), '#', Items.wheat);
        // This pattern call passes three decoded strings before the single 'M' mapping.
        table.addPattern(new ItemStack4(Blocks.melonBlock), StringDecoder.decodeString(""),
                StringCodec.decodeString(""), StringDecoder.decodeString(""), 'M', Items.melon);
        table.addPattern(new ItemStack4(Items.melonSeeds), StringCodec.decodeString(""), 'M', Items.melon);
        // 0xB - 0x7 gives a result count of 4.
        table.addPattern(new ItemStack4(Items.pumpkinSeeds, 0xB - 0x7), StringDecoder.decodeString(""), 'M', Blocks.pumpkin);
        table.addSequence(new ItemStack4(Items.pumpkinPie), Blocks.pumpkin, Items.sugar, Items.egg);
        table.addSequence(new ItemStack4(Items.fermentedSpiderEye), Items.spiderEye, Blocks.brownMushroom, Items.sugar);
        // 0x4 - 0x2 gives a result count of 2.
        table.addSequence(new ItemStack4(Items.blazePowder, 0x4 - 0x2), Items.blazeRod);
        table.addSequence(new ItemStack4(Items.magmaCream), Items.blazePowder, Items.slimeBall);
    }

    public void addRecipes(RuleTable table) {
        // Passes the same table on, so both entry points register exactly the same rules.
        this.registerRules(table);
    }
}
