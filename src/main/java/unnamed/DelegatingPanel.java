/*
 * A scroll list that hands its slot count, content height, scroll bar position, clicks, selection
 * checks, slot drawing and refresh to the RectRenderer given at construction, while a few getters
 * return inherited fields directly.
 */
package unnamed;

public final class DelegatingPanel extends ScrollList
{
	private final RectRenderer owner;
	private static final String EMPTY = "";
	
	public final int getFloatValue()
	{
		return mouseY;
	}
	
	public final int getScrollBarX()
	{
		return owner.getCenterY();
	}
	
	public final void onSlotClicked(int slot, boolean doubleClick, int clickX, int clickY)
	{
		owner.setEnabled(slot, doubleClick, clickX, clickY);
	}
	
	public final boolean isSlotSelected(int slot)
	{
		return owner.isValidSlot(slot);
	}

	public DelegatingPanel(RectRenderer owner, int left, int top, int width, int bottom, int slotHeight)
	{
		// The draw context comes from DrawContext.getInstance() rather than from a parameter, and
		// the owner is stored only after the superclass constructor has run.
		super(DrawContext.getInstance(), left, top, width, bottom, slotHeight);
		this.owner = owner;
	}

	public final int getSlotCount()
	{
		return owner.getOpacity();
	}

	public final void drawSlot(int x1, int y1, int x2, int y2, VertexBuilder builder, int tx, int ty)
	{
		// Only coordinates and tx, ty reach the owner here.
		owner.drawRect(x1, y1, x2, y2, tx, ty);
	}

	public final int getBaseY()
	{
		return mouseX;
	}

	public final void refreshContents()
	{
		owner.clear();
	}

	public final int getContentHeight()
	{
		return owner.getOriginX();
	}

	public final int getTop()
	{
		return width;
	}
}
