/*
 * Builds and draws the item table of the statistics screen. The constructor keeps items from
 * KeywordTables.itemList whose own statistic, used count or broken count has a positive score. It
 * then installs an ItemStatsComparator for header sorting. Rows draw the item icon and three
 * right-aligned values at offsets 115, 165 and 215, the same positions as the header icons drawn
 * below.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemStatsList extends SortableStatsList {

    public final StatsScreen screen;
    private static final String EMPTY_TEXT = "";

    @Override
    public String getColumnTitle(int i) {
        // Columns 0 and any other index share ColumnText; column 2 uses FileFormatReader.
        if(i == 1)
            return ColumnText.decodeString(EMPTY_TEXT);
        if(i == 2)
            return FileFormatReader.decodeString(EMPTY_TEXT);
        else
            return ColumnText.decodeString(EMPTY_TEXT);
    }

    /**
     * Static accessor through which ItemStatsComparator reaches the screen's StatTracker.
     */
    public static StatsScreen getOwner(ItemStatsList itemStatsList) {
        return itemStatsList.screen;
    }

    public ItemStatsList(StatsScreen statsScreen) {
        super(statsScreen);
        screen = statsScreen;
        entries = new ArrayList();
        for(Iterator iterator = KeywordTables.itemList.iterator(); iterator.hasNext();) {
            NamedWidget statentry = (NamedWidget)iterator.next();
            int j = Item.getId(statentry.getStyle());
            boolean condition = false;
            // The item's own statistic is scored directly. usedStats and brokenStats can be null
            // for an id, so they are null-checked before scoring. Rows keep itemList order until
            // the user sorts a column.
            if(StatsScreen.getFontRenderer(statsScreen).scoreOf(statentry) > 0)
                condition = true;
            else if(KeywordTables.usedStats[j] != null && StatsScreen.getFontRenderer(statsScreen).scoreOf(KeywordTables.usedStats[j]) > 0)
                condition = true;
            else if(KeywordTables.brokenStats[j] != null && StatsScreen.getFontRenderer(statsScreen).scoreOf(KeywordTables.brokenStats[j]) > 0)
                condition = true;
            if(condition)
                entries.add(statentry);
        }
        comparator = new ItemStatsComparator(this);
    }

    @Override
    public void drawSlot(int i, int j, int k, int l, VertexBuilder tessellator, int i1, int j1) {
        NamedWidget statentry = getEntryAt(i);
        Item item = statentry.getStyle();
        StatsScreen.drawItem(screen, j + 40, k, item);
        int id = Item.getId(item);
        // Value columns are usedStats, brokenStats and the row's own statistic, in comparator
        // column order 0, 1 and 2. Even rows draw white and odd rows grey.
        drawStatValue(KeywordTables.usedStats[id], (j + 115) - 0, k, i % 2 == 0);
        drawStatValue(KeywordTables.brokenStats[id], (j + 165) - 0, k, i % 2 == 0);
        drawStatValue(statentry, (j + 215) - 0, k, i % 2 == 0);
    }

    @Override
    public void drawHeader(int i, int j, VertexBuilder tessellator) {
        super.drawHeader(i, j, tessellator);
        // After the base background, these overlay the column icons from texture row 18 at u 72,
        // 18 and 36. A pressed column's icon shifts 1 px right and 1 px down.
        if(selectedColumn == 0)
            StatsScreen.drawIconRect(screen, ((i + 115) - 18) + 1, j + 1 + 1, 72, 18);
        else
            StatsScreen.drawIconRect(screen, (i + 115) - 18, j + 1, 72, 18);
        if(selectedColumn == 1)
            StatsScreen.drawIconRect(screen, ((i + 165) - 18) + 1, j + 1 + 1, 18, 18);
        else
            StatsScreen.drawIconRect(screen, (i + 165) - 18, j + 1, 18, 18);
        if(selectedColumn == 2)
            StatsScreen.drawIconRect(screen, ((i + 215) - 18) + 1, j + 1 + 1, 36, 18);
        else
            StatsScreen.drawIconRect(screen, (i + 215) - 18, j + 1, 36, 18);
    }
}
