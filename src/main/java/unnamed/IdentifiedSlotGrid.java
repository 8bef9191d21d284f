/*
 * Builds the rows of a scrolling list from the registry's entries. It walks a sorted copy once,
 * adding a TextSlot header whenever the category changes and a ButtonSlot for each entry. Along
 * the way it records the widest formatted name, which ButtonSlot uses to line up its text. The
 * static accessors give the slot classes the draw context, the game context and that width.
 */
package unnamed;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

public final class IdentifiedSlotGrid
extends AbstractSlotGrid {
    private final DrawContext drawContext;
    private final OverlayRenderer[] slots;
    private int maxNameWidth;
    private static final String EMPTY_STRING = "";
    private final GameContext gameContext;

    @Override
    public OverlayRenderer getChild(final int index) {
        return this.slots[index];
    }

    public static int getMaxNameWidth(final IdentifiedSlotGrid grid) {
        return grid.maxNameWidth;
    }

    @Override
    public int getSlotCount() {
        return this.slots.length;
    }

    public static GameContext getGameContext(final IdentifiedSlotGrid grid) {
        return grid.gameContext;
    }

    @Override
    public int getScrollBarX() {
        return super.getScrollBarX() + 15;
    }

    public static DrawContext getDrawContext(final IdentifiedSlotGrid grid) {
        return grid.drawContext;
    }

    @Override
    public int getEntryWidth() {
        return super.getEntryWidth() + 32;
    }

    public IdentifiedSlotGrid(final GameContext gameContext, final DrawContext drawContext) {
        super(drawContext, gameContext.width, gameContext.height, 63, gameContext.height - 32, 20);
        this.maxNameWidth = 0;
        this.gameContext = gameContext;
        this.drawContext = drawContext;
        // ArrayUtils.clone makes a shallow copy, so sorting it leaves the registry's own array
        // order unchanged.
        final IdentifiedEntry[] entries = ArrayUtils.clone(drawContext.registry.entries);
        // The slot array's length is the entry count plus the size of getAllNames(), and
        // getSlotCount reports that full length.
        this.slots = new OverlayRenderer[entries.length + IdentifiedEntry.getAllNames().size()];
        Arrays.sort(entries);
        int slotIndex = 0;
        String lastCategory = null;
        final IdentifiedEntry[] sortedEntries = entries;
        for (int length = entries.length, i = 0; i < length; ++i) {
            final IdentifiedEntry identifiedEntry;
            final String category;
            // a header slot starts each new category
            if (!(category = (identifiedEntry = sortedEntries[i]).getCategory()).equals(lastCategory)) {
                this.slots[slotIndex++] = new TextSlot(this, lastCategory = category);
            }
            final int stringWidth;
            if ((stringWidth = drawContext.fontRenderer.getStringWidth(FormatterHolder.format(identifiedEntry.getName()))) > this.maxNameWidth) {
                this.maxNameWidth = stringWidth;
            }
            this.slots[slotIndex++] = new ButtonSlot(this, identifiedEntry, null);
        }
    }
}
