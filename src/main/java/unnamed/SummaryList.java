/*
 * Lists each StatMap entry with a positive score for its blockId or its itemId, one row of
 * lineHeight * 4 pixels each. A row draws the entry's label with two detail lines below it, one
 * for the blockId score and one for the itemId score. A zero score switches its line to a format
 * without the number and to a darker grey.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SummaryList extends ScrollList {

    public final StatsScreen owner;
    /**
     * Filled once by the constructor, so later score changes do not add or remove rows.
     */
    private final List entriesList;
    private static final String EMPTY_TEXT = "";

    @Override
    public void drawSlot(int i, int j, int k, int l, VertexBuilder tessellator, int i1, int j1) {
        StatEntryLine statentryline = (StatEntryLine)entriesList.get(i);
        // s is the entry's label wrapped in a decoded prefix and suffix. It is drawn as the
        // heading and also passed to both detail-line formats.
        String s = FormatterHolder.format((new StringBuilder()).append(StatLabels.decodeText(EMPTY_TEXT)).append(StatMap.getLabel(statentryline.label)).append(StatText.decodeString(EMPTY_TEXT)).toString());
        int i2 = StatsScreen.getFontRenderer(owner).scoreOf(statentryline.blockId);
        int j2 = StatsScreen.getFontRenderer(owner).scoreOf(statentryline.itemId);
        String s1 = FormatterHolder.format(StatLabels.decodeText(EMPTY_TEXT), i2, s);
        String s2 = FormatterHolder.format(StatText.decodeString(EMPTY_TEXT), s, j2);
        // A zero count replaces the line with a format that gets only the label, so no number is
        // printed.
        if(i2 == 0)
            s1 = FormatterHolder.format(StatLabels.decodeText(EMPTY_TEXT), s);
        if(j2 == 0)
            s2 = FormatterHolder.format(StatText.decodeString(EMPTY_TEXT), s);
        // The heading starts 10 px left of the detail lines, which sit one and two line heights
        // below it.
        owner.drawString(StatsScreen.getTextRenderer(owner), s, (j + 2) - 10, k + 1, 0xffffff);
        owner.drawString(StatsScreen.getTextRenderer(owner), s1, j + 2, (k + 1 + StatsScreen.getTextRenderer(owner).lineHeight) - 0, i2 != 0 ? 0x909090 : 0x606060);
        owner.drawString(StatsScreen.getTextRenderer(owner), s2, j + 2, (k + 1 + StatsScreen.getTextRenderer(owner).lineHeight * 2) - 0, j2 != 0 ? 0x909090 : 0x606060);
    }

    @Override
    public void refreshContents() {
        owner.resetMouse();
    }

    @Override
    public void onSlotClicked(int i, boolean flag, int j, int k) {
    }

    @Override
    public int getSlotCount() {
        return entriesList.size();
    }

    public SummaryList(StatsScreen statsScreen) {
        // Slot height is four text lines: the heading, two detail lines and spacing.
        super(StatsScreen.getGame(statsScreen), statsScreen.width, statsScreen.height2, 32, statsScreen.height2 - 64, StatsScreen.getTextRenderer(statsScreen).lineHeight * 4);
        entriesList = new ArrayList();
        owner = statsScreen;
        setScrollEnabled(false);
        for(Iterator iterator = StatMap.entryMap.values().iterator(); iterator.hasNext();) {
            StatEntryLine statentryline = (StatEntryLine)iterator.next();
            // An entry is skipped only when both scores are zero or below.
            if(StatsScreen.getFontRenderer(statsScreen).scoreOf(statentryline.blockId) <= 0)
                if(StatsScreen.getFontRenderer(statsScreen).scoreOf(statentryline.itemId) <= 0)
                    continue;
            entriesList.add(statentryline);
        }
    }

    @Override
    public int getContentHeight() {
        // Matches the slot height of lineHeight * 4 passed to ScrollList in the constructor.
        return getSlotCount() * StatsScreen.getTextRenderer(owner).lineHeight * 4;
    }

    @Override
    public boolean isSlotSelected(int i) {
        return false;
    }
}
