/*
 * A non-pausing overlay screen that lets the widgets held by ModuleManager be dragged with the
 * mouse. Each frame, drawScreen records the mouse position and keeps the previous frame's, and
 * drawBackground moves every widget to the current position. Clicks go to every widget, and
 * onClicked fires for a widget whose layout bounds contain the position from the previous frame.
 * The manager is loaded lazily when the screen opens.
 */
package unnamed;

import java.util.Iterator;

public final class DragScreen extends GuiOverlayScreen
{
    private int currentY;
    private int currentX;
    public boolean moved;
    private int previousX;
    private int previousY;

    @Override
    public boolean doesPauseGame() {
        return false;
    }

    @Override
    public void drawScreen(int i, int j, float f) {
        super.drawScreen(i, j, f);
        // The previous frame's position is kept here, and mouseClicked tests it against the
        // bounds.
        previousX = currentX;
        previousY = currentY;
        currentX = i;
        currentY = j;
        ModuleManager.getInstance().update();
    }

    @Override
    public void drawBackground() {
        Iterator iterator = ModuleManager.getInstance().getWidgets()
                .iterator();
        // Every widget gets dragTo with the latest position; the loop body is empty because the
        // update expression does the work.
        for (; iterator.hasNext(); ((Widget2) iterator.next()).dragTo(currentX,
                currentY))
            ;
    }

    public DragScreen() {
        moved = false;
        previousX = 0;
        previousY = 0;
        currentX = 0;
        currentY = 0;
    }

    @Override
    public void initGui() {
        super.initGui();
        ModuleManager manager = ModuleManager.getInstance();
        // Loads the manager only once, however often the screen reopens.
        if (!manager.isLoaded()) {
            manager.load();
        }
    }

    @Override
    public void mouseClicked(int i, int j, int k) {
        super.mouseClicked(i, j, k);
        Iterator iterator = ModuleManager.getInstance().getWidgets()
                .iterator();
        while (iterator.hasNext()) {
            Widget2 widget = (Widget2) iterator.next();
            widget.mousePressed(i, j, k);
            widget.mouseClicked(i, j, k);
            AbstractGlyphLayout layout = (AbstractGlyphLayout) widget
                    .getLayout();
            // Bounds are read as [left, top, right, bottom], inclusive: with bounds [10, 20, 50,
            // 40], a previous position of (10, 40) counts as inside.
            if (previousX >= layout.getBounds(widget)[0]
                    && previousY >= layout.getBounds(widget)[1]
                    && previousX <= layout.getBounds(widget)[2]
                    && previousY <= layout.getBounds(widget)[3])
                widget.onClicked();
        }
    }

    @Override
    public void mouseReleased(int i, int j, int k) {
        super.mouseReleased(i, j, k);
        Iterator iterator = ModuleManager.getInstance().getWidgets()
                .iterator();
        while (iterator.hasNext())
            ((Widget2) iterator.next()).mouseReleased(i, j, k);
    }

    @Override
    public void onGuiClosed() {
        super.onGuiClosed();
        // Only the moved flag is reset; the stored mouse positions carry over to the next opening.
        moved = false;
    }
}
