/*
 * Both fields hold the same array as KeywordTables.forTable, so an element written through any of
 * the three names is seen through the others.
 */
package unnamed;

// The per-block mined statistics (KeywordTables.forTable) under the names block harvest code reads them by.
public final class StatTable {

    public static final Statistic[] blockStatArray = KeywordTables.forTable;
    public static final Statistic[] leaves = KeywordTables.forTable;

    private StatTable() {
    }
}
