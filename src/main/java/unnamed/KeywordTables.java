/*
 * Builds lookup tables of Statistic objects indexed by block shape or item id, along with several
 * lists of the built entries. initTables fills the tables from the block, item, rule and spawn
 * registries. After each table is filled, applyMoves rewrites fixed pairs of slots. Static fields
 * are set up in textual order, so the static block creates the lists and arrays before the
 * aliasing fields further down read them. Named single statistics are built once in the static
 * block, and lookup reads statsByName.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static state and helpers; every table and list is shared process-wide, so building a
 * table twice overwrites slots and appends to the lists again.
 */
public final class KeywordTables {

    public static Statistic catchStat;
    public static Statistic elseStat;
    public static Statistic staticStat;
    public static Statistic longStat;
    public static Statistic throwStat;
    public static Statistic floatStat;
    public static Statistic finalStat;
    public static Statistic intStat;
    public static Statistic constStat;
    public static Statistic falseStat;
    public static Statistic classStat;
    public static Statistic defaultStat;
    public static Statistic byteStat;
    public static Statistic nullStat;
    public static Statistic booleanStat;
    public static Statistic tryStat;
    public static Statistic doStat;
    public static Statistic enumStat;
    public static Statistic charStat;
    public static Statistic thisStat;
    public static Statistic newStat;
    public static Statistic caseStat;
    public static Statistic breakStat;
    /**
     * Indexed by block shape id from BlockBase.getShapeOf and sized 4096, so any shape id of 4096
     * or more would throw ArrayIndexOutOfBoundsException while the table is built.
     */
    public static final Statistic[] forTable;
    public static final Statistic[] shortTable;
    /**
     * Raw map from name to Statistic that lookup reads.
     */
    public static Map statsByName = new HashMap();
    public static final Statistic[] voidTable;

    public static final Statistic[] continueTable;
    /**
     * Raw list; in the code here moveEntry only removes from it.
     */
    public static List trueStats;
    public static List superStats;
    public static List namedStats;
    public static List ifStats;

    static {
        // The lists are created before anything else because the final aliases below copy these
        // references when the class initialises.
        trueStats = new ArrayList();
        superStats = new ArrayList();
        namedStats = new ArrayList();
        ifStats = new ArrayList();
        // Builders differ by whether a format constant is passed and whether withExtras is called
        // before build.
        catchStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString(""))).withExtras().build();
        elseStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString("")), Statistic.PLAIN_FORMAT).withExtras().build();
        staticStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString("")), Statistic.DEFAULT_FORMAT).withExtras().build();
        longStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString("")), Statistic.DEFAULT_FORMAT).withExtras().build();
        throwStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString("")), Statistic.DEFAULT_FORMAT).withExtras().build();
        floatStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString("")), Statistic.DEFAULT_FORMAT).withExtras().build();
        finalStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString("")), Statistic.DEFAULT_FORMAT).withExtras().build();
        intStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString("")), Statistic.DEFAULT_FORMAT).withExtras().build();
        constStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString("")), Statistic.DEFAULT_FORMAT).withExtras().build();
        falseStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString("")), Statistic.DEFAULT_FORMAT).withExtras().build();
        classStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString("")), Statistic.DEFAULT_FORMAT).withExtras().build();
        defaultStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString("")), Statistic.DEFAULT_FORMAT).withExtras().build();
        byteStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString(""))).withExtras().build();
        nullStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString(""))).withExtras().build();
        booleanStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString("")), Statistic.ALT_FORMAT).build();
        tryStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString("")), Statistic.ALT_FORMAT).build();
        doStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString(""))).build();
        enumStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString(""))).build();
        charStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString(""))).build();
        thisStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString(""))).build();
        newStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString(""))).build();
        caseStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString(""))).build();
        breakStat = new StatBuilder(Binding.decodeString(""),new FormattedText(IllegalArgumentFormatException.decryptString(""))).build();
        // Array sizes set the upper bound for ids: 4096 for shape ids, 32000 for item ids.
        forTable = new Statistic[4096];
        shortTable = new Statistic[32000];
        voidTable = new Statistic[32000];
        continueTable = new Statistic[32000];
    }

    /**
     * These aliases share the object created in the static block rather than copying it, so adding
     * through either name changes both. Both minedStats and blockMinedStats point at forTable.
     */
    public static final List generalStats = superStats;
    public static final List itemList = namedStats;
    public static final List blockList = ifStats;
    public static final Statistic[] minedStats = forTable;
    public static final Statistic[] blockMinedStats = forTable;
    public static final Statistic[] craftedStats = shortTable;
    public static final Statistic[] usedStats = voidTable;
    public static final Statistic[] brokenStats = continueTable;

    // Copies the source's entry into an empty target slot; otherwise drops the source's
    // entry from the lists and replaces it with the target's.
    private static void moveEntry(Statistic[] table,BlockBase source,BlockBase target) {
        // Both indices come from block shape ids, even when the table passed in is indexed by item
        // id.
        int i = BlockBase.getShapeOf(source);
        int j = BlockBase.getShapeOf(target);
        // With a filled source slot and an empty target slot, both slots end up holding the same
        // object. For example, source A and target null gives A in both slots.
        if(table[i]!=null && table[j] ==null) {
            table[j] = table[i];
            return;
        }
        // In every other case the source entry leaves the three lists and its slot takes the
        // target's value. Source A with target B leaves B in both slots and A nowhere. If the
        // source is null, the removes find nothing and the slot takes B.
        trueStats.remove(table[i]);
        ifStats.remove(table[i]);
        superStats.remove(table[i]);
        table[i] = table[j];
    }

    /**
     * Covers only items that appear as a rule output or as a spawn table value. Entries here are
     * put in no list.
     */
    private static void buildShortTable() {
        // The set removes duplicates, so an item that is both a rule output and a spawn value gets
        // a single entry.
        Set set = new HashSet();
        Iterator iterator = RuleTable.getInstance().getEntries().iterator();
        while(iterator.hasNext()) {
            Matcher2 rule = (Matcher2)iterator.next();
            // Rules with no output are skipped, while a null item taken from an output is filtered
            // out later at the null check.
            if(rule.getOutput() != null) {
                set.add(rule.getOutput().getItem());
            }
        }

        iterator = SpawnTable.getInstance().getByKeyMap().values().iterator();
        while(iterator.hasNext()) {
            ItemStack4 stack = (ItemStack4)iterator.next();
            set.add(stack.getItem());
        }

        iterator = set.iterator();
        while(iterator.hasNext()) {
            Item item = (Item)iterator.next();
            if(item != null) {
                int i = Item.idOf(item);
                // Each entry is named by a prefix followed by the numeric id, and its text is
                // built from a formatted ItemStack4 of the item.
                shortTable[i] = new NamedWidget((new StringBuilder()).append(Binding.decodeString("")).append(i).toString(), new FormattedText(IllegalArgumentFormatException.decryptString(""), (new ItemStack4(item)).formatted()), item).build();
            }
        }
        applyMoves(shortTable);
    }

    /**
     * Creates an entry for every non-null registered item and lists most of them in namedStats.
     */
    private static void buildVoidTable() {
        Iterator iterator = Item.REGISTRY.iterator();
        Item item;
        int i;
        while(iterator.hasNext()) {
            item = (Item)iterator.next();
            if(item != null) {
                i = Item.idOf(item);
                voidTable[i] = new NamedWidget((new StringBuilder()).append(Binding.decodeString("")).append(i).toString(), new FormattedText(IllegalArgumentFormatException.decryptString(""), (new ItemStack4(item)).formatted()), item).build();
                // DelegatingTile items still get a table slot but are left out of namedStats.
                if(item instanceof DelegatingTile) {
                    continue;
                }
                namedStats.add((NamedWidget)voidTable[i]);
            }

        }

        applyMoves(voidTable);
    }
    /**
     * Runs the moves in a fixed order, and that order matters. The last two both target tokX, so
     * the second sees any entry the first copied there. If newKeyword's slot was filled and tokX's
     * was empty, tokX receives it, and tokSc's own entry is then dropped and replaced with it.
     */
    private static void applyMoves(Statistic[] table ) {
        moveEntry(table, KeywordTokens.abstractKeyword, KeywordTokens.tokIcUpper);
        moveEntry(table, KeywordTokens.returnKeyword, KeywordTokens.tokQc);
        moveEntry(table, KeywordTokens.tokP, KeywordTokens.tokLd);
        moveEntry(table, KeywordTokens.nullKeyword, KeywordTokens.caseKeyword);
        moveEntry(table, KeywordTokens.classKeyword, KeywordTokens.tokI);
        moveEntry(table, KeywordTokens.tokCB, KeywordTokens.tokFb);
        moveEntry(table, KeywordTokens.tokLLower, KeywordTokens.tokLbLower);
        moveEntry(table, KeywordTokens.tokK, KeywordTokens.tokC);
        moveEntry(table, KeywordTokens.tokGB, KeywordTokens.tokD);
        moveEntry(table, KeywordTokens.whileKeyword, KeywordTokens.breakKeyword);
        moveEntry(table, KeywordTokens.tokJb, KeywordTokens.tokAd);
        moveEntry(table, KeywordTokens.assertKeyword, KeywordTokens.finallyKeyword);
        moveEntry(table, KeywordTokens.newKeyword, KeywordTokens.tokX);
        moveEntry(table,KeywordTokens.tokSc,KeywordTokens.tokX);
    }

    /**
     * Returns null when the registry has no name for the key. Otherwise it builds a Statistic
     * whose id is a prefix plus the entity name, with nested FormattedText that also contains the
     * name.
     */
    public static Statistic entityStatistic(EntityKeyHolder holder) {
        String s = EntityRegistry.getNameById(holder.val$key);
        if(s == null)
            return null;
        else
            return (new Statistic((new StringBuilder())
                    .append(Binding.decodeString(""))
                    .append(s).toString(), (new FormattedText(IllegalArgumentFormatException.decryptString(""),
                            (new FormattedText((new StringBuilder())
                                    .append(Binding.decodeString("")).append(s)
                                    .append(IllegalArgumentFormatException.decryptString(""))
                                    .toString())))))).build();
    }

    /**
     * Builds a Statistic the same way entityStatistic does, from the same registry name.
     */
    public static Statistic entityStatisticCopy(EntityKeyHolder holder) {
        String s = EntityRegistry.getNameById(holder.val$key);
        if(s == null)
            return null;
        else
            return (new Statistic((new StringBuilder())
                    .append(Binding.decodeString(""))
                    .append(s).toString(), (new FormattedText(IllegalArgumentFormatException.decryptString(""),
                                    (new FormattedText((new StringBuilder())
                                            .append(Binding.decodeString("")).append(s)
                                            .append(IllegalArgumentFormatException.decryptString(""))
                                            .toString())))))).build();
    }

    /**
     * Returns the Statistic stored under the name, or null when HashMap.get finds nothing.
     */
    public static Statistic lookup(String name){
        return (Statistic)statsByName.get(name);
    }

    /**
     * Builds the block table first and then the three item tables. Keywords.touch and
     * EntityRegistry.init run only after all four tables are filled.
     */
    public static void initTables() {
        buildForTable();
        buildVoidTable();
        buildContinueTable();
        buildShortTable();
        Keywords.touch();
        EntityRegistry.init();
    }

    /**
     * Only items that report isContinuous get a slot. The rest stay null, which affects which
     * branch moveEntry takes for them.
     */
    private static void buildContinueTable() {
        Iterator iterator = Item.REGISTRY.iterator();
        Item item;
        int i;
        while(iterator.hasNext()) {
            item = (Item)iterator.next();
            if(item != null) {
                i = Item.idOf(item);
                if(item.isContinuous()) {
                    continueTable[i] = new NamedWidget((new StringBuilder()).append(Binding.decodeString("")).append(i).toString(), new FormattedText(IllegalArgumentFormatException.decryptString(""), (new ItemStack4(item)).formatted()), item).build();
                }

            }

        }

        applyMoves(continueTable);

    }

    /**
     * Walks every registered block shape and keeps only blocks that have an item and report
     * isItemBlock. Each kept entry goes into forTable at its shape id and is also added to
     * ifStats.
     */
    private static void buildForTable() {
        Iterator iterator = BlockBase.SHAPE_FACTORY.iterator();
        BlockBase block;
        int i;
        while(iterator.hasNext()) {
            block = (BlockBase)iterator.next();
            if(Item.itemOf(block) != null) {
                i = BlockBase.getShapeOf(block);
                if(block.isItemBlock()) {
                    // The entry's name uses the shape id, while the item it refers to comes from
                    // Item.itemOf.
                    forTable[i] = new NamedWidget((new StringBuilder()).append(Binding.decodeString("")).append(i).toString(), new FormattedText(IllegalArgumentFormatException.decryptString(""), (new ItemStack4(block)).formatted()), Item.itemOf(block)).build();
                    ifStats.add((NamedWidget)forTable[i]);
                }
            }

        }

        applyMoves(forTable);

    }

    // hidden string: not decoded here
    public static String decodeString(String s) {
        // Returns its argument unchanged.
        return s;
    }
}
