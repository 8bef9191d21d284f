/*
 * A GUI screen that hands most input, lifecycle and drawing events to a GlRenderer and adds font
 * and drawing helpers around the inherited fontRenderer. Some events go to the renderer and then
 * the superclass; others go only to the renderer. Widgets are stored as the objects their
 * getDelegate returns, and getWidgets and actionPerformed unwrap those entries back to their
 * delegates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SlotGroupContainer extends GuiOverlayScreen {
    private static final String emptyText = "";
    /**
     * Set only by the constructor and used without a null check, so a null renderer throws
     * NullPointerException on the first forwarded event.
     */
    private GlRenderer renderer;

    @Override
    public void drawHoveringTextWithPrefix(final ItemStack4 arg0, final int arg1, final int arg2) {
        super.drawHoveringTextWithPrefix(arg0, arg1, arg2);
    }

    public void clearEntries() {
        widgets.clear();
    }

    @Override
    public void handleMouseInput() {
        // The renderer sees the event before the superclass does; drawTexturedRect, onGuiClosed,
        // initGui, mouseClicked, updateScreen and handleKeyboardInput keep the same order.
        renderer.handleMouseInput();
        super.handleMouseInput();
    }

    public int getStringWidth(final String arg0) {
        return fontRenderer.getStringWidth(arg0);
    }

    @Override
    public void drawTexturedRect(final int arg0, final int arg1, final int arg2, final int arg3, final int arg4, final int arg5) {
        renderer.onDrawTexturedRect(arg0, arg1, arg2, arg3, arg4, arg5);
        super.drawTexturedRect(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    public void drawCenteredString(final String arg0, final int arg1, final int arg2, final int arg3) {
        super.drawCenteredString(fontRenderer, arg0, arg1, arg2, arg3);
    }

    /**
     * Returns a new list, so changing it doesn't change widgets. Each entry is cast to TileEntry
     * and replaced by its delegate, so any entry that isn't a TileEntry throws ClassCastException.
     */
    public List getWidgets() {
        final List list = new ArrayList(widgets.size());

        for (final Iterator iterator = widgets.iterator(); iterator.hasNext(); ) {
            final TextButton textbutton = (TextButton) iterator.next();

            list.add(((TileEntry) textbutton).getDelegate());
        }

        return list;
    }

    /**
     * Stores the widget's delegate rather than the widget itself; the same widget can be added
     * twice.
     */
    public void addItem(final Widget arg0) {
        widgets.add(arg0.getDelegate());
    }

    @Override
    public void drawDefaultBackground(final int arg0) {
        super.drawDefaultBackground(arg0);
    }

    public void drawStringWithoutShadow(final String arg0, final int arg1, final int arg2, final int arg3) {
        fontRenderer.drawString(arg0, arg1, arg2, arg3);
    }

    @Override
    public void mouseReleased(final int arg0, final int arg1, final int arg2) {
        // Only the renderer handles this event; the superclass is not called. mouseClickMove,
        // confirmClicked, keyTyped and drawScreen work the same way.
        renderer.mouseReleased(arg0, arg1, arg2);
    }

    @Override
    public void onGuiClosed() {
        renderer.onGuiClosed();
        super.onGuiClosed();
    }

    @Override
    public void initGui() {
        renderer.initGui();
        super.initGui();
    }

    public List wrapText(final String arg0, final int arg1) {
        return fontRenderer.listFormattedStringToWidth(arg0, arg1);
    }

    @Override
    public void mouseClicked(final int arg0, final int arg1, final int arg2) {
        renderer.mouseClicked(arg0, arg1, arg2);
        super.mouseClicked(arg0, arg1, arg2);
    }

    @Override
    public void mouseClickMove(final int arg0, final int arg1, final int arg2, final long arg3) {
        renderer.mouseClickMove(arg0, arg1, arg2, arg3);
    }

    @Override
    public boolean doesPauseGame() {
        return super.doesPauseGame();
    }

    public int getLineHeight() {
        return fontRenderer.lineHeight;
    }

    @Override
    public void confirmClicked(final boolean arg0, final int arg1) {
        renderer.confirmClicked(arg0, arg1);
    }

    public GlRenderer getRenderer() {
        return renderer;
    }

    @Override
    public final void actionPerformed(final TextButton arg0) {
        // Unwraps the clicked button to its delegate before handing it on; the cast requires a
        // TileEntry.
        renderer.actionPerformed(((TileEntry) arg0).getDelegate());
    }

    @Override
    public void updateScreen() {
        renderer.updateScreen();
        super.updateScreen();
    }

    @Override
    public void drawDefaultBackground() {
        super.drawDefaultBackground();
    }

    public SlotGroupContainer(final GlRenderer arg0) {
        renderer = arg0;
        // Replaces the inherited list with a synchronized one, so each single add, remove or clear
        // takes the list's lock.
        widgets = Collections.synchronizedList(new ArrayList<>());
    }

    @Override
    public void handleKeyboardInput() {
        renderer.handleKeyboardInput();
        super.handleKeyboardInput();
    }

    @Override
    public void keyTyped(final char arg0, final int arg1) {
        renderer.keyTyped(arg0, arg1);
    }

    @Override
    public void drawScreen(final int arg0, final int arg1, final float arg2) {
        renderer.drawScreen(arg0, arg1, arg2);
    }

    public void removeItem(final Widget arg0) {
        // Removes the first entry equal to the widget's delegate and does nothing when none
        // matches.
        widgets.remove(arg0.getDelegate());
    }

    @Override
    public void drawGradientRect(final int arg0, final int arg1, final int arg2, final int arg3, final int arg4, final int arg5) {
        super.drawGradientRect(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    @Override
    public void drawHoveringTextSingle(final String arg0, final int arg1, final int arg2) {
        super.drawHoveringTextSingle(arg0, arg1, arg2);
    }

    @Override
    public void drawHoveringText(final List arg0, final int arg1, final int arg2) {
        super.drawHoveringText(arg0, arg1, arg2);
    }

    public void drawStringWithShadow(final String arg0, final int arg1, final int arg2, final int arg3) {
        super.drawString(fontRenderer, arg0, arg1, arg2, arg3);
    }
}
