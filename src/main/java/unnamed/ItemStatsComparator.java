/*
 * Orders item rows for ItemStatsList by the statistic in the list's current sort column. Column 0
 * reads usedStats, column 1 brokenStats and column 2 craftedStats, each indexed by item id, and
 * each is scored through the owning screen's StatTracker. Rows lacking the statistic go last, and
 * equal scores fall back to ascending item id.
 */
package unnamed;

import java.util.Comparator;

public final class ItemStatsComparator implements Comparator {

    public final ItemStatsList list;
    private static final String EMPTY_TEXT = "";

    public int compareEntries(NamedWidget arg0, NamedWidget arg1) {
        int i = Item.getId(arg0.getStyle());
        int j = Item.getId(arg1.getStyle());
        Statistic i1 = null;
        Statistic j1 = null;
        Statistic i2;
        if(list.sortColumn == 0) {
            i2 = i1 = KeywordTables.usedStats[i];
            j1 = KeywordTables.usedStats[j];
        } else
        if(list.sortColumn == 1) {
            i2 = i1 = KeywordTables.brokenStats[i];
            j1 = KeywordTables.brokenStats[j];
        } else
        if(list.sortColumn == 2) {
            i2 = i1 = KeywordTables.craftedStats[i];
            j1 = KeywordTables.craftedStats[j];
        } else {
            i2 = i1;
        }
        // When no column is sorted (sortColumn -1) both sides stay null and only the id order
        // applies. A null side returns before sortDirection is used, so it stays at the bottom
        // whether the sort is ascending or descending.
        if(i2 != null || j1 != null) {
            if(i1 == null)
                return 1;
            if(j1 == null)
                return -1;
            int k1 = StatsScreen.getFontRenderer(ItemStatsList.getOwner(list)).scoreOf(i1);
            int l1 = StatsScreen.getFontRenderer(ItemStatsList.getOwner(list)).scoreOf(j1);
            // With sortDirection 1, scores 2 and 7 give (2 - 7) * 1 = -5, so lower scores come
            // first.
            if(k1 != l1)
                return (k1 - l1) * list.sortDirection;
        }
        return i - j;
    }

    public ItemStatsComparator(ItemStatsList itemStatsList) {
        list = itemStatsList;
    }

    @Override
    public int compare(Object x, Object y) {
        return compareEntries((NamedWidget)x, (NamedWidget)y);
    }
}
