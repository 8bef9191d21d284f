/*
 * One clickable row of IdentifiedSlotGrid for a single IdentifiedEntry. It has a name button that
 * makes the entry the game context's selected entry, and an action button that adds the entry to
 * the registry at its maximum level. drawTitle places both buttons relative to the row origin on
 * every draw and rebuilds the name button's label. All shared state (draw context, game context,
 * widest name) is read through the grid's static accessors.
 */
package unnamed;

public final class ButtonSlot
implements OverlayRenderer {
    private final TextButton actionButton;
    private final IdentifiedEntry entry;
    public final IdentifiedSlotGrid grid;
    private final TextButton nameButton;
    private final String name;
    private static final String EMPTY_STRING = "";

    @Override
    public boolean isHovered(final int index, final int mouseX, final int mouseY, final int button, final int relativeX, final int relativeY) {
        if (this.nameButton.mousePressed(IdentifiedSlotGrid.getDrawContext(this.grid), mouseX, mouseY)) {
            IdentifiedSlotGrid.getGameContext(this.grid).selectedEntry = this.entry;
            return true;
        }
        if (this.actionButton.mousePressed(IdentifiedSlotGrid.getDrawContext(this.grid), mouseX, mouseY)) {
            IdentifiedSlotGrid.getDrawContext(this.grid).registry.addEntry(this.entry, this.entry.getMaxLevel());
            IdentifiedEntry.clearPending();
            return true;
        }
        return false;
    }

    private ButtonSlot(final IdentifiedSlotGrid grid, final IdentifiedEntry entry) {
        this.grid = grid;
        this.entry = entry;
        this.name = FormatterHolder.format(entry.getName());
        // This label lasts only until the first drawTitle, which replaces it with the level label.
        this.nameButton = new TextButton(0, 0, 0, 75, 18, FormatterHolder.format(entry.getName()));
        this.actionButton = new TextButton(0, 0, 0, 50, 18, FormatterHolder.format(MathUtils.decodeString("")));
    }

    @Override
    public void drawBackground(final int index, final int mouseX, final int mouseY, final int button, final int relativeX, final int relativeY) {
        this.nameButton.mouseReleased(mouseX, mouseY);
        this.actionButton.mouseReleased(mouseX, mouseY);
    }

    @Override
    public void drawTitle(final int index, final int x, final int y, final int width, final int height, final VertexBuilder vertexBuilder, final int mouseX, final int mouseY, final boolean selectedSlot) {
        boolean selected = false;
        if (IdentifiedSlotGrid.getGameContext(this.grid).selectedEntry == this.entry) {
            selected = true;
        }
        // Subtracting the grid's widest name, not this row's name width, starts every name at the
        // same x. The y term centres the text vertically in the row.
        IdentifiedSlotGrid.getDrawContext(this.grid).fontRenderer.drawString(this.name, x + 90 - IdentifiedSlotGrid.getMaxNameWidth(this.grid), y + height / 2 - IdentifiedSlotGrid.getDrawContext(this.grid).font.lineHeight / 2, 16777215);
        this.actionButton.x = x + 190;
        this.actionButton.y = y;
        // The action button is disabled once the entry is already at its maximum level.
        this.actionButton.enabled = (this.entry.getLevel() != this.entry.getMaxLevel());
        this.actionButton.drawButton(IdentifiedSlotGrid.getDrawContext(this.grid), mouseX, mouseY);
        this.nameButton.x = x + 105;
        this.nameButton.y = y;
        this.nameButton.label = ButtonLabels.labelFor(this.entry.getLevel());
        // set when another entry shares this entry's level
        boolean conflict = false;
        conflictSearch: {
            // Level 0 is never a conflict. For other levels, the first other registry entry with
            // the same level ends the search.
            if (this.entry.getLevel() != 0) {
                for (final IdentifiedEntry identifiedEntry : IdentifiedSlotGrid.getDrawContext(this.grid).registry.entries) {
                    if (identifiedEntry != this.entry && identifiedEntry.getLevel() == this.entry.getLevel()) {
                        conflict = true;
                        break conflictSearch;
                    }
                }
            }
        }
        // Selection wins: a selected entry gets the yellow label even if it also conflicts.
        if (selected) {
            this.nameButton.label = String.valueOf(ChatConstants.WHITE) + StringTableC.decodeString("") + ChatConstants.YELLOW + this.nameButton.label + ChatConstants.WHITE + MathUtils.decodeString("");
        }
        else if (conflict) {
            this.nameButton.label = String.valueOf(ChatConstants.RED) + this.nameButton.label;
        }
        this.nameButton.drawButton(IdentifiedSlotGrid.getDrawContext(this.grid), mouseX, mouseY);
    }

    /**
     * The marker is ignored, and IdentifiedSlotGrid passes null for it.
     */
    public ButtonSlot(final IdentifiedSlotGrid identifiedSlotGrid, final IdentifiedEntry identifiedEntry, final Object marker) {
        this(identifiedSlotGrid, identifiedEntry);
    }
}
