/*
 * Shared base for the block and item tables. It holds the row list, the comparator a subclass
 * installs and the sort state, and it handles header hover text, header clicks and value drawing.
 * A header click goes through onEmptyAreaClicked to setSortColumn, which cycles the direction and
 * resorts the entries. drawHeader then shows the pressed state from selectedColumn and the arrow
 * from sortColumn and sortDirection. Subclasses must fill entries and set comparator in their
 * constructors, since both fields start null here.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.lwjgl.input.Mouse;

public abstract class SortableStatsList extends ScrollList {

    public final StatsScreen owner;
    /**
     * -1 puts higher scores first, 1 puts lower scores first, and 0 means no column is sorted.
     */
    public int sortDirection;
    public List entries;
    public Comparator comparator;
    /**
     * Header column drawn as pressed, or -1 for none; drawHeader clears it once mouse button 0 is
     * released.
     */
    public int selectedColumn;
    /**
     * Column 0 to 2 that orders the rows, or -1 for none.
     */
    public int sortColumn;
    private static final String EMPTY_TEXT = "";

    @Override
    public void refreshContents() {
        owner.resetMouse();
    }

    public abstract String getColumnTitle(int i);

    @Override
    public void drawForeground(int i, int j) {
        if(j >= top && j <= bottom) {
            int k = getSlotAt(i, j);
            // Left x of the table, shared by the item icon range (l + 40 to l + 60) and the three
            // header title ranges below.
            int l = width / 2 - 92 - 16;
            if(k >= 0) {
                if(i >= l + 40 && i <= l + 40 + 20) {
                    NamedWidget statentry = getEntryAt(k);
                    drawEntryTooltip(statentry, i, j);
                }
                // Over a row, only the icon area shows a tooltip; header titles are looked up only
                // when the cursor is not over a row.
                return;
            }
            String s = EMPTY_TEXT;
            // Each header range is the 18-pixel icon ending at the column's right edge, so column
            // 0 covers l + 97 to l + 115 inclusive.
            if(i >= (l + 115) - 18 && i <= l + 115)
                s = getColumnTitle(0);
            else
            if(i >= (l + 165) - 18 && i <= l + 165)
                s = getColumnTitle(1);
            else
            if(i >= (l + 215) - 18 && i <= l + 215)
                s = getColumnTitle(2);
            else
                return;
            s = (new StringBuilder()).append(FormatterHolder.format(s)).toString().trim();
            // An empty title draws nothing. Otherwise the text is placed 12 px right of and 12 px
            // above the cursor, with a box 3 px larger on every side that assumes a text height of
            // 8 px.
            if(s.length() > 0) {
                int i1 = i + 12;
                int j1 = j - 12;
                int k1 = StatsScreen.getTextRenderer(owner).getStringWidth(s);
                StatsScreen.drawGradient(owner, i1 - 3, j1 - 3, i1 + k1 + 3, j1 + 8 + 3, 0xc0000000, 0xc0000000);
                StatsScreen.getTextRenderer(owner).drawString(s, i1, j1, -1);
            }
        }
    }

    @Override
    public boolean isSlotSelected(int i) {
        return false;
    }

    public void drawEntryTooltip(NamedWidget statentry, int i, int j) {
        if(statentry == null)
            return;
        Item item = statentry.getStyle();
        // The tooltip is the item's unlocalized name plus a decoded suffix, passed through
        // FormatterHolder.format and trimmed; a null entry shows nothing.
        String s = (new StringBuilder()).append(FormatterHolder.format((new StringBuilder()).append(item.getUnlocalizedName()).append(StringDecoder.decodeString(EMPTY_TEXT)).toString())).toString().trim();
        if(s.length() > 0) {
            int i1 = i + 12;
            int j1 = j - 12;
            int k = StatsScreen.getTextRenderer(owner).getStringWidth(s);
            StatsScreen.drawGradient(owner, i1 - 3, j1 - 3, i1 + k + 3, j1 + 8 + 3, 0xc0000000, 0xc0000000);
            StatsScreen.getTextRenderer(owner).drawString(s, i1, j1, -1);
        }
    }

    public final NamedWidget getEntryAt(int i) {
        return (NamedWidget)entries.get(i);
    }

    @Override
    public void onEmptyAreaClicked(int i, int j) {
        selectedColumn = -1;
        // The three 36-pixel zones end at offsets 115, 165 and 215, the right edges used for
        // drawing. A click outside them leaves selectedColumn at -1 and changes nothing.
        if(i >= 79 && i < 115)
            selectedColumn = 0;
        else
        if(i >= 129 && i < 165)
            selectedColumn = 1;
        else
        if(i >= 179 && i < 215)
            selectedColumn = 2;
        if(selectedColumn >= 0) {
            setSortColumn(selectedColumn);
            // A sound plays only when a click actually hit a column.
            StatsScreen.getGame(owner).getSoundManager().playSource(ShapeSpec.createThin(new ResourceLocation(ResourceText.decodeString("")), 1.0F));
        }
    }

    @Override
    public void onSlotClicked(int i, boolean flag, int j, int k) {
    }

    @Override
    public void drawHeader(int i, int j, VertexBuilder tessellator) {
        // The pressed look lasts only while mouse button 0 is held.
        if(!Mouse.isButtonDown(0))
            selectedColumn = -1;
        if(selectedColumn == 0)
            StatsScreen.drawIconRect(owner, (i + 115) - 18, j + 1, 0, 0);
        else
            StatsScreen.drawIconRect(owner, (i + 115) - 18, j + 1, 0, 18);
        if(selectedColumn == 1)
            StatsScreen.drawIconRect(owner, (i + 165) - 18, j + 1, 0, 0);
        else
            StatsScreen.drawIconRect(owner, (i + 165) - 18, j + 1, 0, 18);
        if(selectedColumn == 2)
            StatsScreen.drawIconRect(owner, (i + 215) - 18, j + 1, 0, 0);
        else
            StatsScreen.drawIconRect(owner, (i + 215) - 18, j + 1, 0, 18);
        // The sort arrow sits at offset 79, 129 or 179, the left end of the column's click zone.
        // It is drawn from u 18 for direction -1 and from u 36 for direction 1.
        if(sortColumn != -1) {
            int k = 79;
            int l = 18;
            if(sortColumn == 1)
                k = 129;
            else
            if(sortColumn == 2)
                k = 179;
            if(sortDirection == 1)
                l = 36;
            StatsScreen.drawIconRect(owner, i + k, j + 1, l, 0);
        }
    }

    public void setSortColumn(int i) {
        // Repeated clicks cycle one column through descending, ascending and unsorted. Clicking
        // column 1 three times gives (1, -1), then (1, 1), then (-1, 0), and switching to a
        // different column always restarts at -1.
        if(i != sortColumn) {
            sortColumn = i;
            sortDirection = -1;
        } else
        if(sortDirection == -1)
            sortDirection = 1;
        else {
            sortColumn = -1;
            sortDirection = 0;
        }
        // Resorting after every change keeps the rows in step with the arrow. With sortColumn -1
        // the comparators fall back to item id order, and Collections.sort keeps equal rows in
        // their current order.
        Collections.sort(entries, comparator);
    }

    @Override
    public final int getSlotCount() {
        return entries.size();
    }

    /**
     * Right-aligns the text so its right edge lands on x = i, 5 px below the row top. A null
     * statistic draws a decoded fallback string instead of a value.
     */
    public void drawStatValue(Statistic statbase, int i, int j, boolean flag) {
        if(statbase != null) {
            String s = statbase.formatValue(StatsScreen.getFontRenderer(owner).scoreOf(statbase));
            owner.drawString(StatsScreen.getTextRenderer(owner), s, i - StatsScreen.getTextRenderer(owner).getStringWidth(s), j + 5, flag ? 0xffffff : 0x909090);
        } else {
            String s1 = StringDecoder.decodeString("");
            owner.drawString(StatsScreen.getTextRenderer(owner), s1, i - StatsScreen.getTextRenderer(owner).getStringWidth(s1), j + 5, flag ? 0xffffff : 0x909090);
        }
    }

    public SortableStatsList(StatsScreen statsScreen) {
        // Rows and header are both 20 px tall, and the visible area runs from y 32 to height2 -
        // 64.
        super(StatsScreen.getGame(statsScreen), statsScreen.width, statsScreen.height2, 32, statsScreen.height2 - 64, 20);
        selectedColumn = -1;
        sortColumn = -1;
        owner = statsScreen;
        setScrollEnabled(false);
        setHeader(true, 20);
    }
}
