/*
 * A header row that cannot be clicked. It ignores presses, draws no background, and draws its
 * formatted name centred on the screen near the bottom of the row, measuring the text width once
 * in the constructor.
 */
package unnamed;

public final class TextSlot
implements OverlayRenderer {
    private final int nameWidth;
    private static final String EMPTY_STRING = "";
    private final String name;
    public final IdentifiedSlotGrid owner;

    @Override
    public void drawBackground(final int index, final int mouseX, final int mouseY, final int button, final int relativeX, final int relativeY) {
    }

    @Override
    public boolean isHovered(final int index, final int mouseX, final int mouseY, final int button, final int relativeX, final int relativeY) {
        return false;
    }

    @Override
    public void drawTitle(final int index, final int x, final int y, final int width, final int height, final VertexBuilder vertexBuilder, final int mouseX, final int mouseY, final boolean selected) {
        // Centring uses the screen width, not the row's x or width: a 400-wide screen and a
        // 51-pixel name give 200 - 25 = 175 by integer division. The y puts the text lineHeight +
        // 1 pixels above the row's bottom edge.
        IdentifiedSlotGrid.getDrawContext(this.owner).fontRenderer.drawString(this.name, IdentifiedSlotGrid.getDrawContext(this.owner).currentScreen.width / 2 - this.nameWidth / 2, y + height - IdentifiedSlotGrid.getDrawContext(this.owner).fontRenderer.lineHeight - 1, 16777215);
    }

    public TextSlot(final IdentifiedSlotGrid owner, final String s) {
        this.owner = owner;
        this.name = FormatterHolder.format(s);
        this.nameWidth = IdentifiedSlotGrid.getDrawContext(owner).fontRenderer.getStringWidth(this.name);
    }
}
