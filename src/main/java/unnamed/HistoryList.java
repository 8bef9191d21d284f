/*
 * Shows every statistic in KeywordTables.superStats as a 10-pixel row, with its name on the left
 * and its formatted value right-aligned. Even rows draw white and odd rows grey. Rows cannot be
 * selected, and clicks do nothing.
 */
package unnamed;

public final class HistoryList extends ScrollList {

    public final StatsScreen owner;
    private static final String EMPTY_TEXT = "";

    @Override
    public boolean isSlotSelected(int i) {
        return false;
    }

    @Override
    public void drawSlot(int i, int j, int k, int l, VertexBuilder tessellator, int i1, int j1) {
        Statistic statbase = (Statistic)KeywordTables.superStats.get(i);
        owner.drawString(StatsScreen.getTextRenderer(owner), statbase.buildStat().getUnformattedText(), j + 2, k + 1, i % 2 == 0 ? 0xffffff : 0x909090);
        String s = statbase.formatValue(StatsScreen.getFontRenderer(owner).scoreOf(statbase));
        // The value's right edge is fixed at j + 215 by subtracting the text width from that x.
        owner.drawString(StatsScreen.getTextRenderer(owner), s, (j + 2 + 213) - StatsScreen.getTextRenderer(owner).getStringWidth(s), k + 1, i % 2 == 0 ? 0xffffff : 0x909090);
    }

    @Override
    public int getContentHeight() {
        // Matches the slot height of 10 passed to ScrollList in the constructor.
        return getSlotCount() * 10;
    }

    @Override
    public void onSlotClicked(int i, boolean flag, int j, int k) {
    }

    @Override
    public void refreshContents() {
        owner.resetMouse();
    }

    @Override
    public int getSlotCount() {
        return KeywordTables.superStats.size();
    }

    public HistoryList(StatsScreen statsScreen) {
        // The list spans the full screen width, from y 32 to height2 - 64, with scrolling turned
        // off.
        super(StatsScreen.getGame(statsScreen), statsScreen.width, statsScreen.height2, 32, statsScreen.height2 - 64, 10);
        owner = statsScreen;
        setScrollEnabled(false);
    }
}
