/*
 * A scrolling list of StringUtil.entries with 25-pixel rows and single selection by index. Each
 * row draws the entry's name, then either its formatted description or a fixed string, depending
 * on hasChildren. Refreshing is delegated to the owning PluginsDialog.
 */
package unnamed;

public final class SlotScrollList extends ScrollList
{
    private int entryIndex;
    private PluginsDialog container;

    @Override
    public void onSlotClicked(int i, boolean b, int ex, int ey) {
        // Selection is just the clicked index; isSlotSelected and getEntryIndex read it back.
        this.entryIndex = i;
    }

    @Override
    public int getSlotCount() {
        return StringUtil.entries.size();
    }

    public boolean isSlotSelected(int i) {
        return this.entryIndex == i;
    }

    @Override
    public int getContentHeight() {
        // For example, 4 entries give a content height of 100.
        return this.getSlotCount() * 25;
    }

    @Override
    public void drawSlot(final int listIndex, final int x, final int y, final int width, final VertexBuilder tessellator, final int mouseX, final int mouseY) {
        try {
            final TextEntry2 moduleData = (TextEntry2) StringUtil.entries.get(listIndex);
            this.container.drawString(this.container.getFontRenderer(),
                    moduleData.getName(), x, y + 1, 16777215);
            if (moduleData.hasChildren()) {
                this.container.drawString(
                        this.container.getFontRenderer(),
                        StringUtil
                                .format(moduleData.getDescription()), x,
                        y + 12, 8421504);
            } else {
                this.container.drawString(this.container.getFontRenderer(),
                        StringEncoderD.decodeString(""), x, y + 12,
                        8421504);
            }
        } catch (GameException ex) {
            // A GameException is printed and stops the rest of the row from drawing, and the list
            // goes on.
            ex.printStackTrace();
        }
    }

    public int getEntryIndex() {
        return this.entryIndex;
    }

    @Override
    public void refreshContents() {
        this.container.refresh();
    }

    public SlotScrollList(final DrawContext mc, final PluginsDialog container) {
        // Rows start 32 pixels from the top and the list ends 59 pixels above the container's
        // height2, with a slot height of 25.
        super(mc, container.width, container.height2, 32,
                container.height2 - 59, 25);
        this.container = container;
        // The first entry starts selected.
        this.entryIndex = 0;
    }
}
