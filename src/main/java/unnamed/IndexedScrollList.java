/*
 * Bridges ScrollList's slot callbacks to abstract hooks named by index. Each override passes its
 * arguments on unchanged and returns the hook's result, so a subclass implements only the four
 * abstract methods and leaves the slot methods alone.
 */
package unnamed;

// A scroll list whose rows are addressed by index alone: clicking a row, asking whether it is selected, refreshing
// and counting go through the element-style hooks below.
public abstract class IndexedScrollList extends ScrollList {

	public IndexedScrollList(DrawContext parent, int width, int height, int top, int bottom, int slotHeight) {
		super(parent, width, height, top, bottom, slotHeight);
	}

	public abstract void elementClicked(int index, boolean doubleClick, int mouseX, int mouseY);

	public abstract boolean isSelected(int index);

	public abstract void reCalculateItems();

	public abstract int getSize();

	@Override
	public void onSlotClicked(int index, boolean doubleClick, int mouseX, int mouseY) {
		this.elementClicked(index, doubleClick, mouseX, mouseY);
	}

	@Override
	public boolean isSlotSelected(int slotId) {
		return this.isSelected(slotId);
	}

	@Override
	public void refreshContents() {
		this.reCalculateItems();
	}

	/**
	 * getSize's value goes back to ScrollList as its slot count with no clamping, so a negative
	 * size passes through as it is.
	 */
	@Override
	public int getSlotCount() {
		return this.getSize();
	}
}
