/*
 * Draws and handles clicks for one entry of a multiplayer list, backed by an ItemDisplay. A click
 * selects the entry in the owning screen, and a second click within 250 ms of the last one also
 * calls joinServer. Drawing puts a title, the display's name and either the display's detail or a
 * fixed string in three lines beside a 32-pixel area.
 */
package unnamed;

public final class SlotRenderer implements OverlayRenderer {
    public final ItemDisplay display;
    public final DrawContext context;
    private long lastUpdate;
    private final MultiplayerScreen renderer;
    private static final String EMPTY_STRING = "";

    public SlotRenderer(MultiplayerScreen renderer, ItemDisplay display) {
        this.lastUpdate = 0L;
        this.renderer = renderer;
        this.display = display;
        this.context = DrawContext.getInstance();
    }

    public ItemDisplay getDisplay() {
        return this.display;
    }

    @Override
    public boolean isHovered(int index, int x, int y, int width, int height, int padding) {
        // The method always returns false; its work is the selection and join side effects.
        this.renderer.selectEntry(index);
        long currentTime = DrawContext.time();
        // Example: clicks at times 1000 and 1200 are 200 apart, below 250, so the second one
        // joins.
        if (currentTime - this.lastUpdate < 250L) {
            this.renderer.joinServer();
        }

        // Time is read again instead of reusing currentTime, so the stored time may fall slightly
        // after the one compared.
        this.lastUpdate = DrawContext.time();
        return false;
    }

    @Override
    public void drawBackground(int index, int x, int y, int width, int height, int padding) {
    }

    @Override
    public void drawTitle(int index, int x, int y, int width, int height, VertexBuilder builder, int mouseX, int mouseY, boolean hovered) {
        // Text begins at x + 35, clearing the 32-pixel area plus 3 pixels; lines sit at y + 1, y +
        // 12 and y + 23 in colours 0xFFFFFF, 0x808080 and 0x303030.
        this.context.textRenderer.drawString(FormatterHolder.format(ResourceTable.xorDecode("")), x + 32 + 3, y + 1, 16777215);
        this.context.textRenderer.drawString(this.display.getName(), x + 32 + 3, y + 12, 8421504);
        // With the compact setting on, the detail line is replaced by a fixed formatted string.
        if (this.context.settings.compact) {
            this.context.textRenderer.drawString(FormatterHolder.format(StringDecoder3.decode("")), x + 32 + 3, y + 12 + 11, 3158064);
        } else {
            this.context.textRenderer.drawString(this.display.getDetail(), x + 32 + 3, y + 12 + 11, 3158064);
        }

    }
}
